package com.sydelio.sydelio;

import static org.junit.Assert.fail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.sydelio.sydelio.ui.activity.login.LoginActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: the backend replacement, waiting for replies that come back on the main
 * looper, and a login through the login screen.
 */
public final class TestSupport {

    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /**
     * The backend replacement at sydelio.api.url, started once and reseeded for each test; the
     * app's static state that outlives a test (stored settings, open screens) is cleared too.
     */
    public static BackendServer backend() {
        // Stored settings and open screens are static, so they are cleared here or they would
        // carry into the next test.
        SharePreferenceUtil.clear(RuntimeEnvironment.getApplication());
        AppManager.getAppManager().finishAllActivity();
        // The server address comes from the sydelio.api.url system property. Repeated calls reuse
        // the server, and reset reseeds its data.
        BackendServer server = BackendServer.startFromUrl(System.getProperty("sydelio.api.url"));
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock limit: ten seconds from the first check.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep gives background threads time to post their replies to the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs anything the step that met the condition posted after it.
        ShadowLooper.idleMainLooper();
    }

    /** Logs the seeded account in with its password through LoginActivity; returns the screen. */
    public static LoginActivity login() {
        return login(MOBILE, PASSWORD);
    }

    /** Logs an account in with its password through LoginActivity; returns the screen. */
    public static LoginActivity login(String mobile, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        click(activity.findViewById(R.id.tv_phone_code_login));
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((android.widget.CheckBox) activity.findViewById(R.id.cb_read_rule)).setChecked(true);
        click(activity.findViewById(R.id.tv_login));
        // Login counts as done only once the IM token is stored and the login screen has finished
        // itself.
        waitFor("login", () -> StringUtil.checkStr(SharePreferenceUtil.getRongToken(activity)) && activity.isFinishing());
        controller.pause().stop(); // as Android stops a finished screen
        return activity;
    }

    /** A tap as ButterKnife's debouncing listener lets it through: one per main looper turn. */
    public static void click(View view) {
        // Idling before the tap separates it from the previous one, and idling after runs what the
        // tap posts.
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
