/*
 * Robolectric tests of the first screen, launched the way the launcher would launch it. launch
 * resolves the launcher activity from the manifest, checks that it is SplashActivity and starts
 * it. opened follows the next started intent into a new screen. Steps are separated by main looper
 * idles so posted work runs, and show prints each visible text, hint and image by walking the view
 * tree. setUp resets the backend and stored settings, so a test starts as a fresh install unless
 * it stores a setting first.
 */
package com.sydelio.sydelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.sydelio.sydelio.ui.activity.SplashActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.ui.activity.login.LoginActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.tbruyelle.rxpermissions.RxPermissionsFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, as Android does it: the application, then the launcher activity of the manifest. The
 * README's start command runs the first test, which prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Granted all at once in the first test and answered as all denied, in this order, in the
     * second.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE};

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void launcherShowsTheGuideThenLogin() {
        // With no saved splash flag, the guide pager shows three pages and the rules dialog opens
        // on top.
        Activity splash = launch();
        ViewPager pager = splash.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        show("rules dialog", rules.getWindow().getDecorView());

        rules.findViewById(R.id.tv_rule_user).performClick();
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Constants.RULE_USER, web.getStringExtra("apiPath"));
        rules.findViewById(R.id.bt_ensure).performClick();
        assertFalse(rules.isShowing());

        // Granted before the tap, so the denied-permission path of the second test is not taken.
        shadowOf(splash.getApplication()).grantPermissions(PERMISSIONS);
        // Jumping without smooth scroll, then idling, lays the last page out so lastPage can find
        // its listener.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        lastPage(pager).performClick();
        assertEquals("加载中", TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_loading_msg));
        // Advances the looper clock by 1.5 s so the delayed step after the loading message runs
        // and the splash finishes.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        opened(splash, LoginActivity.class);
    }

    @Test
    public void laterRunShowsTheBackgroundThenAsks() {
        // A saved splash flag makes the splash show its background image instead of the guide.
        SharePreferenceUtil.saveSplashIsOpen(RuntimeEnvironment.getApplication(), true);
        Activity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_bac).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.viewPager).getVisibility());
        // The permission request is answered by hand through the helper fragment, with every
        // permission denied, to reach the settings prompt.
        RxPermissionsFragment asking = (RxPermissionsFragment) splash.getFragmentManager().findFragmentByTag("RxPermissionsFragment");
        int[] denied = new int[PERMISSIONS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(1, PERMISSIONS, denied);
        ShadowLooper.idleMainLooper();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("是否前往设置页面更改权限？", TestSupport.text(tips.getWindow().getDecorView(), R.id.tv_msg));
        // Declining the settings prompt still goes on to login.
        tips.findViewById(R.id.tv_no).performClick();
        opened(splash, LoginActivity.class);
    }

    @Test
    public void disagreeingWithTheRulesCloses() {
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertTrue(splash.isFinishing());
    }

    /** Resolves the launcher activity from the manifest and starts it. */
    private Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // Fails before anything starts if the manifest's launcher entry is not SplashActivity.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        // setup drives the activity through create, start and resume and makes it visible; the
        // idle then runs what it posted.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * Returns the first child with a click listener, which the first test takes as the last guide
     * page; pages are children only once laid out.
     */
    private static View lastPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                return page;
            }
        }
        throw new AssertionError("the last guide page has no tap");
    }

    private static void opened(Activity from, Class<?> screen) {
        // Consumes the next started intent, so successive calls check starts in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Starts the target from that intent so its screen gets printed too.
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get();
        show(screen.getSimpleName(), activity.getWindow().getDecorView());
    }

    /** Prints the texts a person sees on a screen. */
    private static void show(String name, View root) {
        StringBuilder out = new StringBuilder("[screen] " + name + ":");
        collect(root, out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint; an empty field shows its hint in brackets, and a view with
            // neither adds nothing.
            if (text.length() > 0) {
                out.append(" | ").append(text);
            } else if (hint != null) {
                out.append(" | [").append(hint).append(']');
            }
        } else if (view instanceof android.widget.ImageView) {
            out.append(" | (image)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
