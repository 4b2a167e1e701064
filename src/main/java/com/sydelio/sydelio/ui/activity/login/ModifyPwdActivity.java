/*
 * Resets the account password with an SMS code. One click handler clears the mobile field,
 * requests a code and runs a 60-second resend countdown, or submits the mobile, new password and
 * code to updatePassword. On success it stores the mobile and blanks the stored token, id and rong
 * token. It closes MainActivity, after an IM logout, and SettingActivity if AppManager holds them,
 * then opens LoginActivity, which prefills the saved mobile. Each request shows a loading
 * indicator that its onFinished dismisses.
 */
package com.sydelio.sydelio.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.AppManager;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.RegistBean;
import com.sydelio.sydelio.bean.VerCodeBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.rong.all.IMManager;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.MainActivity;
import com.sydelio.sydelio.ui.activity.mine.SettingActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_ver_code)
    EditText etVerCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;


    @OnClick({R.id.iv_clear, R.id.tv_ensure, R.id.tv_get_code})
    public void onViewClicked(View view) {
        // All three fields are read and trimmed up front on every click, though each branch uses
        // only some of them.
        String mobile = etMobile.getText().toString().trim();
        String verCode = etVerCode.getText().toString().trim();
        String password = etNewPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_clear:
                etMobile.setText("");
                break;
            case R.id.tv_ensure:
                // Checks run in order and stop at the first failure: mobile first, then that a
                // code is present, then the password format.
                if (!StringUtil.checkStr(mobile) || !StringUtil.isPhone(mobile)) {
                    Toa.showShort("手机号为空或者手机号格式不正确");
                    return;
                }
                if (!StringUtil.checkStr(verCode)) {
                    Toa.showShort("请输入验证码");
                    return;
                }

                // This is the same isPassword rule the login screen applies in password mode.
                if (!StringUtil.isPassword(password)) {
                    Toa.showShort("密码格式错误");
                    return;
                }

                loadingShow();

                // The arguments are the mobile, the new password and then the code, in that order.
                addSubscription(App.getmApi().updatePassword(new HttpSubscriber<RegistBean>() {
                    @Override
                    public void onFinished() {
                        loadingDismiss();
                    }

                    @Override
                    public void onNext(RegistBean regist) {

                        SharePreferenceUtil.saveMobile(ModifyPwdActivity.this, mobile);
                        // Token, id and rong token are overwritten with empty strings. Of the
                        // session values this handler touches, only the mobile keeps real content,
                        // so the login screen can prefill it.
                        SharePreferenceUtil.saveToken(ModifyPwdActivity.this, "");
                        SharePreferenceUtil.saveId(ModifyPwdActivity.this, "");
                        SharePreferenceUtil.saveRongToken(ModifyPwdActivity.this, "");
                        // The IM logout happens only when MainActivity is open, just before it is
                        // finished.
                        if (AppManager.getAppManager().containsActivity(MainActivity.class)) {
                            IMManager.getInstance().logout();
                            AppManager.getAppManager().finishActivity(MainActivity.class);
                        }
                        if (AppManager.getAppManager().containsActivity(SettingActivity.class)) {
                            AppManager.getAppManager().finishActivity(SettingActivity.class);
                        }

                        // The login screen is started before this one finishes, so it takes this
                        // screen's place.
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }, mobile, password, verCode));

                break;
            case R.id.tv_get_code:
                if (!StringUtil.checkStr(mobile) || !StringUtil.isPhone(mobile)) {
                    Toa.showShort("手机号为空或者手机号格式不正确");
                    return;
                }

                loadingShow();
                // Unlike the login screen, isExist is ignored here; a non-null body only starts
                // the countdown.
                addSubscription(App.getmApi().smsCode(new HttpSubscriber<VerCodeBean>() {
                    @Override
                    public void onFinished() {
                        loadingDismiss();
                    }

                    @Override
                    public void onNext(VerCodeBean verCodeBean) {
                        if (verCodeBean != null) {
                            Toa.showShort("验证码发送成功，请注意查收");
                            tvGetCode.setEnabled(false);

                            // Same countdown as on the login screen. It runs 61 ticks, 0 to 60,
                            // one second apart, with the label showing 60 - timer. The button is
                            // re-enabled on tick 60, and the stream ends when the activity is
                            // destroyed.
                            Subscription subscribe = Observable.interval(1, TimeUnit.SECONDS).limit(61).onBackpressureBuffer().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(timer -> {
                                tvGetCode.setText("重新发送（" + (60 - timer) + "s）");
                                if (timer == 60) {
                                    tvGetCode.setEnabled(true);
                                    tvGetCode.setText("获取验证码");
                                }
                            }, Throwable::printStackTrace);
                            addSubscription(subscribe);
                        }
                    }
                }, mobile));
                break;
        }
    }



    @Override
    protected int initContentView() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initUiAndListener() {

    }

    @Override
    protected void initData() {

    }

}
