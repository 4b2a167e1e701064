/*
 * Feedback screen: the text from etSuggestion is trimmed, checked for content and sent through the
 * suggestions API, with a loading indicator shown during the request. A resp_code of "0" thanks
 * the user and closes the screen. Any other code shows the server's message when it is not empty.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;

import rx.Subscriber;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseActivity {

    @BindView(R.id.et_suggestion)
    EditText etSuggestion;

    @Override
    protected void initUiAndListener() {
        setTitle("意见反馈");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String content = etSuggestion.getText().toString().trim();
        // Input that is empty after trimming gets a prompt and no request is sent.
        if (!StringUtil.checkStr(content)) {
            Toa.showShort("您还没有填写反馈呢！");
            return;
        }
        loadingShow();
        addSubscription(App.getmApi().suggestions(new Subscriber<HttpResult>() {
            // Both onCompleted and onError hide the indicator, since a request ends through one of
            // them.
            @Override
            public void onCompleted() {
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();
                Toa.showShort("网络状况不好，请稍后再试");
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult != null) {
                    // On "0" the screen closes. Otherwise it stays open with the text kept, so the
                    // user can submit again.
                    if (httpResult.resp_code.equals("0")) {
                        Toa.showShort("提交成功，感谢您的反馈！");
                        finish();
                    } else {
                        if (StringUtil.checkStr(httpResult.resp_msg)) {
                            Toa.showShort(httpResult.resp_msg);
                        }
                    }
                }
            }
        }, content));
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_suggestion;
    }
}
