/*
 * Tests the login screen and the password reset against the test backend. They cover the code
 * countdown, logging in by code as a new or known number, password login, the agreement tick,
 * local and server refusals of a password, and resetting a forgotten password. Screens are opened
 * through open(), which records each controller. closeScreens then takes every one of those
 * screens down after the test. SMS codes are read back from the backend with lastSmsCode rather
 * than typed as fixed values.
 */
package com.sydelio.sydelio.ui.login;

import static com.sydelio.sydelio.TestSupport.click;
import static com.sydelio.sydelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.TestSupport;
import com.sydelio.sydelio.ui.activity.MainActivity;
import com.sydelio.sydelio.ui.activity.login.LoginActivity;
import com.sydelio.sydelio.ui.activity.login.ModifyPwdActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Used to read the last SMS code the server recorded for a number.
     */
    private BackendServer backend;
    /**
     * Every controller built by open(), kept so closeScreens can tear them down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestSupport.backend();
    }

    /** Destroys the screens, which ends their countdowns; a later test's main looper gets no ticks. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    @Test
    public void getCodeCountsDownAndABadNumberIsRefused() {
        LoginActivity login = open(LoginActivity.class);
        // With the mobile field empty the refusal toast is shown at once, without a request.
        click(login.findViewById(R.id.tv_get_code));
        assertEquals("手机号为空或格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_mobile, "13700000001");
        TextView getCode = login.findViewById(R.id.tv_get_code);
        click(getCode);
        // The code button's label changes to the resend countdown only after the send succeeds.
        waitFor("the countdown", () -> getCode.getText().toString().startsWith("重新发送"));
        assertEquals("验证码发送成功，请注意查收", ShadowToast.getTextOfLatestToast());
        // The button stays disabled during the countdown, so a second send cannot be started.
        assertFalse(getCode.isEnabled());
    }

    @Test
    public void aNewNumberRegistersWithItsCode() {
        // This number is not known to the backend, so a code login creates its account.
        LoginActivity login = codeLogin("13700000002");
        assertOpensMain(login);
        // The mobile number is stored in preferences after the login.
        assertEquals("13700000002", SharePreferenceUtil.getMobile(login));
    }

    @Test
    public void aKnownNumberLogsInWithItsCode() {
        LoginActivity login = codeLogin(TestSupport.MOBILE);
        assertOpensMain(login);
        // For a known number, the stored username is the mobile number.
        assertEquals(TestSupport.MOBILE, SharePreferenceUtil.getUsername(login));
    }

    @Test
    public void passwordLoginStoresTheSession() {
        // TestSupport.login() performs the password login; this test only checks what it stored.
        LoginActivity login = TestSupport.login();
        assertOpensMain(login);
        // checkStr holds for both the token and the customer id.
        assertTrue(StringUtil.checkStr(SharePreferenceUtil.getToken(login)));
        assertTrue(StringUtil.checkStr(SharePreferenceUtil.getId(login)));
    }

    @Test
    public void theAgreementMustBeTicked() {
        LoginActivity login = open(LoginActivity.class);
        // Switches from code mode, which the screen opens in, to password mode.
        click(login.findViewById(R.id.tv_phone_code_login));
        type(login, R.id.et_mobile, TestSupport.MOBILE);
        type(login, R.id.et_password, TestSupport.PASSWORD);
        // The agreement box is not ticked, so login is refused with the tick-the-agreement toast.
        click(login.findViewById(R.id.tv_login));
        assertEquals("请勾选同意用户协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMalformedPasswordIsRefusedAndAWrongOneShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.tv_phone_code_login));
        type(login, R.id.et_mobile, TestSupport.MOBILE);
        ((CheckBox) login.findViewById(R.id.cb_read_rule)).setChecked(true);
        // This password is five characters and contains '#', so the local check refuses it before
        // any request.
        type(login, R.id.et_password, "12#45");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入6-16位不含特殊字符的密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "999999");
        // The toasts are cleared, so the wait below sees only the toast from the server's answer.
        ShadowToast.reset();
        click(login.findViewById(R.id.tv_login));
        waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // After the refusal no token is stored and no screen is started.
        assertFalse(StringUtil.checkStr(SharePreferenceUtil.getToken(login)));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        type(modify, R.id.et_mobile, TestSupport.MOBILE);
        click(modify.findViewById(R.id.tv_get_code));
        // The code is read only once the backend has recorded it, because sending it is
        // asynchronous.
        waitFor("the code", () -> backend.lastSmsCode(TestSupport.MOBILE) != null);
        type(modify, R.id.et_ver_code, backend.lastSmsCode(TestSupport.MOBILE));
        type(modify, R.id.et_new_pwd, "abc12345");
        click(modify.findViewById(R.id.tv_ensure));
        // The reset finishes the modify screen and starts the login screen.
        waitFor("the reset", modify::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class);
        // A fresh login screen is filled in with the stored mobile number.
        assertEquals(TestSupport.MOBILE, ((EditText) login.findViewById(R.id.et_mobile)).getText().toString());
        click(login.findViewById(R.id.tv_phone_code_login));
        // The new password must now log in, which shows the reset reached the server.
        type(login, R.id.et_password, "abc12345");
        ((CheckBox) login.findViewById(R.id.cb_read_rule)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        assertOpensMain(login);
    }

    /** Code mode, as the screen opens: get a code, type it, agree, log in. */
    private LoginActivity codeLogin(String mobile) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mobile, mobile);
        click(login.findViewById(R.id.tv_get_code));
        // The button is disabled only after a successful send, so the code exists by the time it
        // is read.
        waitFor("the code", () -> !login.findViewById(R.id.tv_get_code).isEnabled());
        type(login, R.id.et_password, backend.lastSmsCode(mobile));
        ((CheckBox) login.findViewById(R.id.cb_read_rule)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        return login;
    }

    private static void assertOpensMain(Activity login) {
        // Login finishes itself before, or as, it opens the shell, so the wait is on isFinishing.
        waitFor("MainActivity", login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Every successful login path also stores a Rong token.
        assertTrue(StringUtil.checkStr(SharePreferenceUtil.getRongToken(login)));
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup() runs the full lifecycle; the controller is recorded for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
