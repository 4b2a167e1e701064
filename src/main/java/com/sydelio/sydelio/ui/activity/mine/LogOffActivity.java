/*
 * Shows the logged-in user's nickname, mobile number and bound company before account
 * deregistration, then moves on to the confirmation step. The three values come from
 * SharePreferenceUtil during setup. Each label is shown only when its value passes
 * StringUtil.checkStr and is hidden with GONE otherwise, so the layout collapses around missing
 * values. Tapping tv_next opens CheckLogOffActivity; this screen itself changes no account data.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;

/**
 * Description:注销账号
 */
public class LogOffActivity extends BaseActivity {
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    @Override
    protected int initContentView() {
        return R.layout.activity_log_off;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUiAndListener() {
        setTitle("注销账号");

        /*
            注销账号 展示用户昵称 手机号 绑定的企业名称
         */
        String nickname = SharePreferenceUtil.getNickname(this);
        String mobile = SharePreferenceUtil.getMobile(this);
        String companyName = SharePreferenceUtil.getCompanyName(this);

        // Visibility is set in both branches, so each row's state depends only on the current
        // stored value and not on the layout default.
        if (StringUtil.checkStr(nickname)) {
            tvNickname.setVisibility(View.VISIBLE);
            tvNickname.setText("用户昵称：" + nickname);
        } else {
            tvNickname.setVisibility(View.GONE);
        }

        if (StringUtil.checkStr(mobile)) {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText("当前手机号：" + mobile);
        } else {
            tvNumber.setVisibility(View.GONE);
        }

        if (StringUtil.checkStr(companyName)) {
            tvCompanyName.setVisibility(View.VISIBLE);
            tvCompanyName.setText("绑定企业名称：" + companyName);
        } else {
            tvCompanyName.setVisibility(View.GONE);
        }

    }


    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // Reached through the click listener that LogOffActivity_ViewBinding installs on tv_next.
        startActivity(CheckLogOffActivity.class);
    }
}
