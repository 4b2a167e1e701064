/*
 * Shows the installed version name, links to the user agreement and privacy policy pages, and asks
 * the server whether a newer version exists. initUiAndListener sets up the static text and the two
 * links. initData reads the package's versionCode and sends it with the version query, and the
 * reply fills tvVersionInfo.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.VersionInfoBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.utils.AppUtils;

/**
 * 关于我们：当前版本、版本信息、用户协议与隐私政策
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Kept as a field because the version reply arrives after initUiAndListener has returned.
     */
    private TextView tvVersionInfo;

    @Override
    protected int initContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("关于我们");
        TextView tvAppVersion = findViewById(R.id.tv_app_version);
        tvVersionInfo = findViewById(R.id.tv_version_info);
        tvAppVersion.setText("当前版本：" + AppUtils.getVersionName(this));
        findViewById(R.id.tv_rule_user).setOnClickListener(v -> WebViewActivity.startActivity(this, "用户协议", Constants.RULE_USER));
        findViewById(R.id.tv_rule_private).setOnClickListener(v -> WebViewActivity.startActivity(this, "隐私政策", Constants.RULE_PRIVATE));
    }

    @Override
    protected void initData() {
        // Stays 0 if the lookup of the app's own package fails, so the query is still sent, with
        // 0.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        addSubscription(App.getmApi().getVersionInfo(new HttpSubscriber<VersionInfoBean>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onNext(VersionInfoBean bean) {
                if (bean != null) {
                    // needUpdate chooses between the new version number and the up-to-date text; a
                    // null reply leaves the line as it is.
                    tvVersionInfo.setText(bean.needUpdate ? "发现新版本：" + bean.version : "当前已是最新版本");
                }
            }
        }, versionCode));
    }
}
