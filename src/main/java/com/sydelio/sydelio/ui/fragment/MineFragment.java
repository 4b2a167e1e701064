/*
 * Shows the signed-in user's profile summary (nickname, avatar, VIP label and company-binding
 * status) and sends taps on its entries to other screens. setMsg fills every label from values
 * saved through SharePreferenceUtil, never straight from the network. updateMsg fetches fresh
 * account data with the saved token, writes it back into preferences and then calls setMsg, so the
 * screen shows what was just saved. A fetch starts on pull-to-refresh, on an UpdateMsgEvent, when
 * the fragment is unhidden, and on resume once initUI has run. The cached bindingStatus field
 * links the label shown to what the bind-business entry does when tapped.
 */
package com.sydelio.sydelio.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.GainRongTokenBean;
import com.sydelio.sydelio.event.UpdateMsgEvent;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.ui.activity.mine.BindBusinessActivity;
import com.sydelio.sydelio.ui.activity.mine.GrowActivity;
import com.sydelio.sydelio.ui.activity.mine.IntegralActivity;
import com.sydelio.sydelio.ui.activity.mine.InviteFriendsActivity;
import com.sydelio.sydelio.ui.activity.mine.LegalAdmonitionActivity;
import com.sydelio.sydelio.ui.activity.mine.MyFileActivity;
import com.sydelio.sydelio.ui.activity.mine.MyInvitationActivity;
import com.sydelio.sydelio.ui.activity.mine.MyLectureActivity;
import com.sydelio.sydelio.ui.activity.mine.OpenVipActivity;
import com.sydelio.sydelio.ui.activity.mine.PersonalInfoActivity;
import com.sydelio.sydelio.ui.activity.mine.SettingActivity;
import com.sydelio.sydelio.ui.activity.mine.SuggestionActivity;
import com.sydelio.sydelio.ui.fragment.base.BaseFragment;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.img.GlideLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {


    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_binding_status)
    TextView tvBindingStatus;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.ptrFrameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Binding-status code last read by setMsg or received in updateMsg; onViewClicked reads it to
     * decide whether the bind-business entry opens a screen or only shows a toast.
     */
    private String bindingStatus;
    /**
     * Stays true until initUI runs, so onResume starts no fetch before the views have first been
     * filled.
     */
    private boolean isFirstIn = true;

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI() {
        // Cleared before the first setMsg so that every later resume fetches fresh data from the
        // server.
        isFirstIn = false;
        setMsg();
    }

    /**
     * Redraws every label from saved preferences and sets the pull-to-refresh handler again on the
     * same layout; it runs both on first show and after each successful fetch.
     */
    private void setMsg() {
        tvName.setText(SharePreferenceUtil.getNickname(activity));
        bindingStatus = SharePreferenceUtil.getBindingStatus(activity);
        // A VIP type of "0" shows a fixed open-VIP prompt; any other type shows the saved VIP name
        // instead.
        if (SharePreferenceUtil.getVipType(activity).equals("0")) {
            tvOpenVip.setText("开通企业VIP");
        } else {
            tvOpenVip.setText(SharePreferenceUtil.getVipName(activity));
        }
        GlideLoader.load(SharePreferenceUtil.getAvatarPath(activity), this, ivAvatar);
        // Codes map to a label and colour: "2" red, "-1" and "1" grey, "0" blue; any other code
        // leaves the label's earlier text and colour as they were.
        switch (bindingStatus) {
            case "2":
                tvBindingStatus.setText("审核不通过");
                tvBindingStatus.setTextColor(getResources().getColor(R.color.red_color));
                break;
            case "-1":
                tvBindingStatus.setText("未绑定");
                tvBindingStatus.setTextColor(getResources().getColor(R.color.text_gray_999));
                break;
            case "1":
                tvBindingStatus.setText("已绑定");
                tvBindingStatus.setTextColor(getResources().getColor(R.color.text_gray_999));
                break;
            case "0":
                tvBindingStatus.setText("审核中");
                tvBindingStatus.setTextColor(getResources().getColor(R.color.blue_7798e5));
                break;
        }
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout layout, View content, View header) {
                // Pulling is allowed only when the content is scrolled to its top, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(layout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout layout) {
                // The refresh header closes after a fixed 2000 ms whether or not the fetch below
                // has finished or failed; the labels change separately when onNext arrives.
                layout.postDelayed(() -> {
                    if (layout != null) {
                        layout.refreshComplete();
                    }
                }, 2000);
                // Starts the same fetch as every other refresh path; its result reaches the screen
                // through setMsg.
                updateMsg();
            }
        });
    }

    /**
     * One handler serves all fourteen bound click ids; the id of the tapped view picks the action.
     */
    @OnClick({R.id.iv_avatar, R.id.iv_setting, R.id.tv_invite_friend, R.id.tv_ticket, R.id.tv_grow, R.id.tv_integral, R.id.fl_my_tijian,
            R.id.fl_my_file, R.id.fl_my_lecture, R.id.fl_bind_business, R.id.fl_idea_feedback, R.id.fl_legal_admonition, R.id.tv_open_vip, R.id.fl_invitation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                startActivity(PersonalInfoActivity.class);
                break;
            case R.id.iv_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_invite_friend:
                startActivity(InviteFriendsActivity.class);
                break;
            case R.id.tv_ticket:
                // This entry only shows a toast and opens no screen.
                Toa.showShort("此功能暂未开放，敬请期待！");
                break;
            case R.id.tv_grow:
                startActivity(GrowActivity.class);
                break;
            case R.id.tv_integral:
                //积分
                startActivity(IntegralActivity.class);
                break;
            case R.id.fl_my_tijian:
                //体检
                WebViewActivity.startActivity(activity,"我的体检","https://www.wjx.cn/jq/52470306.aspx");

                break;
            case R.id.fl_my_file:
                startActivity(MyFileActivity.class);
                break;
            case R.id.fl_my_lecture:
                startActivity(MyLectureActivity.class);
                break;
            case R.id.fl_bind_business:
                // The target screen receives the cached status code under "bindingStatus" and the
                // saved company id under "id".
                Bundle bundle = new Bundle();
                bundle.putString("bindingStatus", bindingStatus);
                bundle.putString("id", SharePreferenceUtil.getCompanyId(activity));
                // Codes "2", "-1" and "1" all open the same screen with the same bundle; code "0"
                // only shows a toast; any other code does nothing.
                switch (bindingStatus) {
                    case "2":
                        startActivity(BindBusinessActivity.class, bundle);
                        break;
                    case "-1":
                        startActivity(BindBusinessActivity.class, bundle);
                        break;
                    case "1":
                        startActivity(BindBusinessActivity.class, bundle);
                        break;
                    case "0":
                        Toa.showShort("企业信息审核中，请耐心等候，如有需求请联系客服");
                        break;
                }
                break;
            case R.id.fl_idea_feedback:
                startActivity(SuggestionActivity.class);
                break;
            case R.id.fl_legal_admonition:
                startActivity(LegalAdmonitionActivity.class);
                break;
            case R.id.tv_open_vip:
                startActivity(OpenVipActivity.class);
                break;
            case R.id.fl_invitation:
                startActivity(MyInvitationActivity.class);
                break;
        }
    }

    /**
     * Requests account data with the saved token and hands the subscription to addSubscription
     * from the base class; the screen changes only when onNext delivers a non-null bean.
     */
    private void updateMsg() {
        addSubscription(App.getmApi().gainRongToken(new HttpSubscriber<GainRongTokenBean>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onNext(GainRongTokenBean bean) {
                if (bean != null) {
                    // The field is set directly here as well; setMsg then reads the same value
                    // back from preferences.
                    bindingStatus = bean.bindingStatus;
                    // Each value is saved to preferences before setMsg runs, because setMsg reads
                    // only from there.
                    SharePreferenceUtil.saveNewPeopleStatus(activity, bean.newPeopleStatus);
                    SharePreferenceUtil.saveBindingStatus(activity, bean.bindingStatus);
                    // When the response carries no VIP data, the previously saved VIP type and
                    // name stay in place.
                    if (bean.vipStatus != null && bean.vipStatus.vip != null) {
                        SharePreferenceUtil.saveVipType(activity, bean.vipStatus.vip.vipType);
                        SharePreferenceUtil.saveVipName(activity, bean.vipStatus.vip.name);
                    }
                    // Avatar and nickname are likewise kept from the last save when no customer
                    // data arrives.
                    if (bean.customer != null) {
                        SharePreferenceUtil.saveAvatarPath(activity, bean.customer.headImgUrl);
                        SharePreferenceUtil.saveNickname(activity, bean.customer.nickname);
                    }
                    if (bean.tenant != null) {
                        SharePreferenceUtil.saveCompanyId(activity, bean.tenant.id);
                        SharePreferenceUtil.saveCompanyName(activity, bean.tenant.tenantName);
                    } else {
                        SharePreferenceUtil.saveCompanyId(activity, "");
                        SharePreferenceUtil.saveCompanyName(activity, "");
                    }
                    // Redraws the screen from the values just saved.
                    setMsg();
                }
            }
        }, SharePreferenceUtil.getToken(activity)));
    }

    //更新用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsg(UpdateMsgEvent event) {
        // Runs the same fetch as pull-to-refresh, delivered on the main thread.
        updateMsg();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again starts a fetch; becoming hidden does not.
        if (!hidden) {
            updateMsg();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until initUI has run and cleared the flag.
        if (!isFirstIn) {
            updateMsg();
        }
    }
}
