/*
 * Settings screen: shows the image cache size and app version and dispatches row taps by view id.
 * Changing the password, logging off and about-us open other activities. Clearing the cache and
 * logging out each ask for confirmation in a ShowTipsChoiceDialog first. Logging out here only
 * posts a LoginEvent on the default EventBus.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.event.LoginEvent;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.login.ModifyPwdActivity;
import com.sydelio.sydelio.utils.AppUtils;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.XLog;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.sydelio.sydelio.widget.ShowTipsChoiceDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {

    /**
     * Chooses which of two toasts the version-update row shows; no update check runs in this
     * class.
     */
    boolean needUpdate = false;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @Override
    protected void initUiAndListener() {
        setTitle("设置");
        // Reads the size text from GlideLoader; it is read again after a successful clean.
        tvCacheSize.setText(GlideLoader.getCacheSize());
        tvAppVersion.setText("当前版本：" + AppUtils.getVersionName(this));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.fl_modify_pwd, R.id.fl_clean_cache, R.id.fl_about_us, R.id.fl_ticket, R.id.fl_version_update, R.id.tv_logout, R.id.fl_log_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_modify_pwd://修改密码
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.fl_log_off://注销登录
                startActivity(LogOffActivity.class);
                break;
            case R.id.fl_clean_cache://清除缓存
                ShowTipsChoiceDialog dialog = new ShowTipsChoiceDialog(this);
                dialog.setYesListener(v -> {
                    // A failed clean only writes a debug log and leaves the shown size as it was;
                    // the dialog closes in both cases.
                    if (GlideLoader.cleanCacheDisk()) {
                        Toa.showShort("清除成功");
                        tvCacheSize.setText(GlideLoader.getCacheSize());
                    } else {
                        XLog.d(TAG, "清除失败");
                    }
                    dialog.dismiss();
                });
                dialog.showConfimDialog("提示", "清除缓存后app所有图片及文件资源将重新加载，是否继续清除？", "继续", "我再想想");
                break;
            case R.id.fl_about_us://关于我们
                startActivity(AboutUsActivity.class);
                break;
            case R.id.fl_version_update://检查更新
                if (needUpdate) {
                    Toa.showShort("此功能暂未开放，敬请期待");
                } else {
                    Toa.showShort("当前已是最新版本");
                }
                break;
            case R.id.tv_logout://退出登录
                ShowTipsChoiceDialog logoutDialog = new ShowTipsChoiceDialog(this);
                logoutDialog.setYesListener(v -> {
                    // Posts an event with type 1 and a logout message to subscribers of the
                    // default bus; the dialog is dismissed after the post.
                    LoginEvent event = new LoginEvent();
                    event.type = 1;
                    event.msg = "退出登录";
                    EventBus.getDefault().post(event);
                    logoutDialog.dismiss();
                });
                logoutDialog.showConfimDialog("提示", "退出后将清除所有个人信息，是否继续？", "是的", "我再想想");
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_setting;
    }
}
