/*
 * Drives the login screen. One click handler checks the input and then, depending on the mode
 * named by the toggle label, registers, logs in with an SMS code or logs in with a password. Each
 * successful call hands the returned tokens to saveMsgToSP. That method stores the tokens, fetches
 * profile data with the access token, then opens MainActivity and closes this screen. Besides the
 * views, the only shared state is isRegister, which the SMS-code response sets and the next
 * code-mode submit reads. Every request goes through addSubscription.
 */
package com.sydelio.sydelio.ui.activity.login;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.GainRongTokenBean;
import com.sydelio.sydelio.bean.RegistBean;
import com.sydelio.sydelio.bean.VerCodeBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.MainActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_read_rule)
    CheckBox cbReadRule;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_phone_code_login)
    TextView tvPhoneLogin;
    /**
     * Chooses register over codeLogin in code mode. It starts true, so a submit before any code
     * request registers. Each successful code request sets it to the inverse of isExist: isExist
     * true gives false, and the next submit calls codeLogin.
     */
    boolean isRegister = true;


    @OnClick({R.id.tv_rule_1, R.id.tv_rule_2, R.id.tv_login, R.id.iv_clear, R.id.tv_forget_pwd, R.id.tv_get_code, R.id.tv_phone_code_login})
    public void onViewClicked(View view) {
        // Both inputs are read and trimmed before the switch, so every branch sees the same
        // values. Spaces around a password are dropped before it is checked or sent.
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_rule_1:
                WebViewActivity.startActivity(this, "用户协议", Constants.RULE_USER);
                break;
            case R.id.tv_rule_2:
                WebViewActivity.startActivity(this, "隐私政策", Constants.RULE_PRIVATE);

                break;
            case R.id.tv_login:
                // checkStr runs first, so isPhone is only evaluated for a value that passed it.
                if (!StringUtil.checkStr(mobile) || !StringUtil.isPhone(mobile)) {
                    Toa.showShort("手机号为空或格式不正确，请重新输入");
                    return;
                }
                // In code mode the same field holds the SMS code, so this emptiness check covers
                // both modes. The format rule below applies only in password mode.
                if (!StringUtil.checkStr(password)) {
                    Toa.showShort("密码或验证码不能为空");
                    return;
                }

                // The label names the mode a tap would switch to. While it reads "手机验证码登录", the
                // screen is in password mode, so the password rule applies. This check compares
                // against that exact string, so changing the label text changes which branch runs.
                if (tvPhoneLogin.getText().toString().equals("手机验证码登录") && !StringUtil.isPassword(password)) {
                    Toa.showShort("请输入6-16位不含特殊字符的密码");
                    return;
                }

                // Agreement is checked after the field checks, so bad input reports its field
                // message before the agreement message.
                if (!cbReadRule.isChecked()) {
                    Toa.showShort("请勾选同意用户协议");
                    return;
                }
                // This indicator is dismissed in the onFinished of whichever request below is
                // sent.
                loadingShow("登录中");
                // The label "手机密码登录" means code mode, where the get-code button is visible. Any
                // other label text falls through to pwdLogin.
                if (tvPhoneLogin.getText().toString().equals("手机密码登录")) {
                    if (isRegister) {
                        // Sends the mobile, the SMS code typed into the password field, and mobile
                        // characters 5 to 10. For 12345678901 the third argument is 678901.
                        // substring(5, 11) needs a trimmed mobile of at least 11 characters.
                        addSubscription(App.getmApi().register(new HttpSubscriber<RegistBean>() {
                            @Override
                            public void onFinished() {
                                loadingDismiss();
                            }

                            @Override
                            public void onNext(RegistBean mRegistBean) {
                                // A null body leaves the user on this screen, and onFinished still
                                // dismisses the indicator.
                                if (mRegistBean != null) {
                                    saveMsgToSP(mRegistBean, mobile);
                                }
                            }
                        }, mobile, password, mobile.substring(5, 11)));
                    } else {
                        // Reached once a code request has reported the number as existing. The
                        // typed code is sent as the second value.
                        addSubscription(App.getmApi().codeLogin(new HttpSubscriber<RegistBean>() {
                            @Override
                            public void onFinished() {
                                loadingDismiss();
                            }

                            @Override
                            public void onNext(RegistBean mRegistBean) {
                                if (mRegistBean != null) {
                                    saveMsgToSP(mRegistBean, mobile);
                                }
                            }
                        }, mobile, password));
                    }
                } else {
                    // Password mode: the password is sent after passing the isPassword rule above.
                    addSubscription(App.getmApi().pwdLogin(new HttpSubscriber<RegistBean>() {
                        @Override
                        public void onFinished() {
                            loadingDismiss();
                        }

                        @Override
                        public void onNext(RegistBean mRegistBean) {
                            if (mRegistBean != null) {
                                saveMsgToSP(mRegistBean, mobile);
                            }
                        }
                    }, mobile, password));
                }
                break;
            case R.id.iv_clear:
                etMobile.setText("");
                break;
            case R.id.tv_forget_pwd:
                // The reset screen saves the mobile on success, and initUiAndListener reads it
                // back to prefill this screen's field.
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.tv_get_code:
                // Same mobile check as the submit path. The password field is not needed to
                // request a code.
                if (!StringUtil.checkStr(mobile) || !StringUtil.isPhone(mobile)) {
                    Toa.showShort("手机号为空或格式不正确，请重新输入");
                    return;
                }
                loadingShow();
                addSubscription(App.getmApi().smsCode(new HttpSubscriber<VerCodeBean>() {
                    @Override
                    public void onFinished() {
                        loadingDismiss();
                    }

                    @Override
                    public void onNext(VerCodeBean mVerCode) {
                        if (mVerCode != null) {
                            isRegister = !mVerCode.isExist;
                            Toa.showShort("验证码发送成功，请注意查收");
                            // Disabled before the countdown starts, so further taps cannot request
                            // another code until it ends.
                            tvGetCode.setEnabled(false);
                            // interval emits 0, 1, 2 and so on, once per second, with the first
                            // value a second after subscribing; limit(61) stops after the values 0
                            // to 60. The label shows 60 - timer, so it reads 60s at the first tick
                            // and 0s at the last. bindUntilEvent ends the stream on DESTROY, and
                            // values are observed on the main thread because they update views.
                            Subscription subscribe = Observable.interval(1, TimeUnit.SECONDS).limit(61)
                                    .onBackpressureBuffer().compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(timer -> {
                                        tvGetCode.setText("重新发送（" + (60 - timer) + "s）");
                                        // On the final value the 0s label just set is replaced at
                                        // once and the button is enabled again.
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
            case R.id.tv_phone_code_login:
                // Clearing the field on every switch keeps a typed password from being submitted
                // as a code, or the reverse.
                etPassword.setText("");

                // The label itself is the mode flag. It is rewritten to name the other mode, and
                // that text is what the submit branch reads.
                if (tvPhoneLogin.getText().toString().equals("手机密码登录")) {
                    //切换成密码登录
                    tvPhoneLogin.setText("手机验证码登录");
                    tvGetCode.setVisibility(View.GONE);
                    etPassword.setHint("输入密码");
                    // A text class with the password variation masks the input. The code mode
                    // below uses a plain number class, which brings up a numeric keypad.
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    //切换成验证码登录
                    tvPhoneLogin.setText("手机密码登录");
                    tvGetCode.setVisibility(View.VISIBLE);
                    etPassword.setHint("输入验证码");
                    etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                break;
        }
    }

    /**
     * Stores the login tokens, then sends the access token to gainRongToken for profile data. Only
     * a non-null result from that second call opens MainActivity and finishes this screen. With a
     * null result the tokens stay saved and the user remains here.
     */
    private void saveMsgToSP(RegistBean mRegistBean, String mobile) {
        loadingShow("登录中");
        SharePreferenceUtil.saveToken(this, mRegistBean.access_token);
        SharePreferenceUtil.saveRefreshToken(this, mRegistBean.refresh_token);
        // The typed mobile is stored as the username for now. It is overwritten below when the
        // response includes a customer.
        SharePreferenceUtil.saveUsername(this, mobile);
        SharePreferenceUtil.saveTokenType(this, mRegistBean.token_type);
        SharePreferenceUtil.saveScope(this, mRegistBean.scope);

        addSubscription(App.getmApi().gainRongToken(new HttpSubscriber<GainRongTokenBean>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(GainRongTokenBean t) {
                if (t != null) {
                    // The mobile is saved only once the profile call succeeds; initUiAndListener
                    // reads it back to prefill the field.
                    SharePreferenceUtil.saveMobile(LoginActivity.this, mobile);
                    SharePreferenceUtil.saveNewPeopleStatus(LoginActivity.this, t.newPeopleStatus);
                    SharePreferenceUtil.saveBindingStatus(LoginActivity.this, t.bindingStatus);
                    // VIP values are written only when both vipStatus and vip are present, so a
                    // response without them leaves earlier stored values untouched.
                    if (t.vipStatus != null && t.vipStatus.vip != null) {
                        SharePreferenceUtil.saveVipType(LoginActivity.this, t.vipStatus.vip.vipType);
                        SharePreferenceUtil.saveVipName(LoginActivity.this, t.vipStatus.vip.name);
                    }
                    if (t.customer != null) {
                        SharePreferenceUtil.saveId(LoginActivity.this, t.customer.id);
                        SharePreferenceUtil.saveAvatarPath(LoginActivity.this, t.customer.headImgUrl);
                        SharePreferenceUtil.saveRongToken(LoginActivity.this, t.customer.rongToken);
                        SharePreferenceUtil.saveUsername(LoginActivity.this, t.customer.username);
                        SharePreferenceUtil.saveNickname(LoginActivity.this, t.customer.nickname);
                    }
                    // Finishing after starting MainActivity removes the login screen from the back
                    // stack.
                    startActivity(MainActivity.class);
                    Toa.showShort("登录成功");
                    finish();
                }
            }
        }, mRegistBean.access_token));
    }



    @Override
    protected int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initUiAndListener() {

        // Writes the splash flag as true each time this screen's UI is set up.
        SharePreferenceUtil.saveSplashIsOpen(this, true);

        // Prefills the stored mobile only when it is non-empty, for example after a successful
        // login or password reset.
        if (StringUtil.checkStr(SharePreferenceUtil.getMobile(this))) {
            etMobile.setText(SharePreferenceUtil.getMobile(this));
        }

    }

    @Override
    protected void initData() {

    }

}
