/*
 * Lets the user read the account-cancellation notice and then, after a confirm dialog, cancel the
 * account on the server. A success reply posts a LoginEvent of type 1 with a message on the
 * default EventBus, and subscribers there handle the session. A failed reply shows the server's
 * message if it has one. The loading dialog closes on both completion and error.
 */
package com.sydelio.sydelio.ui.activity.mine;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.event.LoginEvent;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.widget.ShowTipsChoiceDialog;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * Description:注销账号确认：阅读注销须知后注销，成功后与退出登录一样结束会话
 */
public class CheckLogOffActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_check_log_off;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("注销账号");
        findViewById(R.id.tv_rule_log_off).setOnClickListener(v -> WebViewActivity.startActivity(this, "注销须知", Constants.RULE_LOG_OFF));
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            ShowTipsChoiceDialog dialog = new ShowTipsChoiceDialog(this);
            // The confirm dialog is dismissed before the request starts, so only the loading
            // dialog stays on screen.
            dialog.setYesListener(view -> {
                dialog.dismiss();
                logOff();
            });
            // The second button only closes the dialog, since only the yes listener is set.
            dialog.showConfimDialog("提示", "注销后账号将无法恢复，是否继续？", "确认注销", "我再想想");
        });
    }

    @Override
    protected void initData() {

    }

    private void logOff() {
        loadingShow();
        addSubscription(App.getmApi().cancelAccount(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult != null) {
                    // resp_code "0" counts as success; any other code falls through to the message
                    // branch.
                    if ("0".equals(httpResult.resp_code)) {
                        LoginEvent event = new LoginEvent();
                        event.type = 1;
                        event.msg = "账号已注销";
                        EventBus.getDefault().post(event);
                    } else if (StringUtil.checkStr(httpResult.resp_msg)) {
                        Toa.showShort(httpResult.resp_msg);
                    }
                }
            }
        }));
    }
}
