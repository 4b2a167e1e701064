/*
 * Shows one legal admonition, fetched by the id passed in the intent, and offers a rating entry
 * only while it is still unrated. The fetch runs in onResume instead of initData. Coming back from
 * the rating screen therefore reloads the admonition, and the entry is hidden once is_evaluate is
 * true.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.LegalAdmonitionBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.others.ServiceAppraiseActivity;

/**
 * 法律谏言详情：按 "id" 获取谏言内容；尚未评价时可去评价
 */
public class AdmonitionDetailActivity extends BaseActivity {
    private String id;
    private TextView tvContent;
    private TextView tvAppraise;

    @Override
    protected int initContentView() {
        return R.layout.activity_admonition_detail;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("法律谏言");
        // id comes from the launching intent and is used both for the fetch and for opening the
        // rating screen.
        id = getIntent().getStringExtra("id");
        tvContent = findViewById(R.id.tv_content);
        tvAppraise = findViewById(R.id.tv_appraise);
        tvAppraise.setOnClickListener(v -> ServiceAppraiseActivity.startActivity(this, id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 评价返回后重新获取，已评价则不再显示评价入口
        loadingShow();
        addSubscription(App.getmApi().admonition(new HttpSubscriber<LegalAdmonitionBean>() {
            @Override
            public void onNext(LegalAdmonitionBean bean) {
                if (bean != null) {
                    // A missing admonition body shows as empty text instead of failing on null.
                    tvContent.setText(bean.admonition == null ? "" : bean.admonition.text);
                    tvAppraise.setVisibility(bean.is_evaluate ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog that was opened before the request.
                loadingDismiss();
            }
        }, id));
    }

    @Override
    protected void initData() {

    }
}
