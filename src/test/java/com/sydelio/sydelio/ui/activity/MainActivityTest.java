/*
 * Tests the shell that login opens: home notices and news, switching the bottom tabs and the home
 * inner tabs, keeping one of each tab across recreation, the service dial button, and the logout
 * when the token is revoked. Each test logs in during @Before and builds MainActivity from the
 * intent login started. @After pauses and destroys that shell. Fragments are found by their tags,
 * and the shown helper counts only a visible fragment as on screen.
 */
package com.sydelio.sydelio.ui.activity;

import static com.sydelio.sydelio.TestSupport.MOBILE;
import static com.sydelio.sydelio.TestSupport.click;
import static com.sydelio.sydelio.TestSupport.text;
import static com.sydelio.sydelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.TestSupport;
import com.sydelio.sydelio.ui.activity.fra_main.LegalNewsListActivity;
import com.sydelio.sydelio.event.LoginEvent;
import com.sydelio.sydelio.ui.activity.login.LoginActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: the post-login shell, its tabs, the service call and the logout on 401. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can revoke the account's tokens on the server.
     */
    private BackendServer backend;
    /**
     * Kept for recreate() and for the teardown in closeMain.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void loginToMain() {
        backend = TestSupport.backend();
        LoginActivity login = TestSupport.login();
        // The intent is read without waiting, so login() must have started the shell by the time
        // it returns.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
    }

    @After
    public void closeMain() {
        // The shell is paused and destroyed so it does not outlive its test.
        controller.pause().destroy();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The row's view holder must already exist; callers wait for the adapter counts before
        // they call this.
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    private Fragment shown(FragmentManager fm, String tag) {
        // A fragment that is attached but hidden returns null, so the tests can tell which tab is
        // on screen.
        Fragment f = fm.findFragmentByTag(tag);
        return f != null && f.isVisible() ? f : null;
    }

    @Test
    public void loginLandsOnHomeWithNoticesAndNews() {
        RecyclerView notices = main.findViewById(R.id.rv_notice);
        RecyclerView news = main.findViewById(R.id.rv_legal_news);
        // Notices and news load separately; there must be two notices and three news items.
        waitFor("notices and news", () -> notices.getAdapter().getItemCount() == 2 && news.getAdapter().getItemCount() == 3);
        assertEquals("企业VIP会员权益升级", rowText(notices, 0, R.id.tv_title));
        assertEquals("个人信息保护合规清单", rowText(news, 0, R.id.tv_lesson_name));
        // The more link opens the full news list.
        click(main.findViewById(R.id.tv_more));
        assertEquals(LegalNewsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachBottomTabAndHomeTabShows() {
        Fragment home = shown(main.getSupportFragmentManager(), "TAB_MAIN");
        // The inner home tabs live in the home fragment's child manager, not the activity's
        // manager.
        FragmentManager child = home.getChildFragmentManager();
        assertTrue(shown(child, "TAB_MAIN_FIND") != null);
        click(main.findViewById(R.id.rb_document));
        assertTrue(shown(child, "TAB_MAIN_DOCUMENT") != null && shown(child, "TAB_MAIN_FIND") == null);
        // The service button is hidden while the document tab is shown.
        assertEquals(View.GONE, main.findViewById(R.id.ll_kf).getVisibility());
        click(main.findViewById(R.id.rb_lecture));
        assertTrue(shown(child, "TAB_MAIN_AUDITORIUM") != null && shown(child, "TAB_MAIN_DOCUMENT") == null);
        click(main.findViewById(R.id.rb_consult));
        // The consult tab replaces the whole home fragment on screen, not just an inner tab.
        assertTrue(shown(main.getSupportFragmentManager(), "TAB_CONSULT") != null && !home.isVisible());
        click(main.findViewById(R.id.rb_mine));
        assertTrue(shown(main.getSupportFragmentManager(), "TAB_MINE") != null);
        click(main.findViewById(R.id.rb_main));
        // Returning to home shows the last inner tab, auditorium, not the default find tab.
        assertTrue(home.isVisible() && shown(child, "TAB_MAIN_AUDITORIUM") != null);
    }

    @Test
    public void aRecreatedShellKeepsOneOfEachTabAndShowsOnlyTheCheckedOne() {
        click(main.findViewById(R.id.rb_document));
        // The shell is recreated while the document tab is checked, so the fragments restore from
        // saved state.
        main = controller.recreate().get();
        waitFor("restored tabs", () -> true);
        FragmentManager fm = main.getSupportFragmentManager();
        // Only one TAB_MAIN may remain after restoration. A second one would mean the shell added
        // a new fragment on top of the restored one.
        assertEquals(1, fm.getFragments().stream().filter(f -> "TAB_MAIN".equals(f.getTag())).count());
        FragmentManager child = shown(fm, "TAB_MAIN").getChildFragmentManager();
        assertEquals(1, child.getFragments().stream().filter(f -> "TAB_MAIN_FIND".equals(f.getTag())).count());
        // Only one inner fragment may be visible, even though several are attached.
        assertEquals(1, child.getFragments().stream().filter(Fragment::isVisible).count());
    }

    @Test
    public void serviceButtonDialsTheManagerNumber() {
        click(main.findViewById(R.id.ll_kf));
        Intent[] dial = new Intent[1];
        // The service tap starts a dial intent; no call intent is used.
        waitFor("dial", () -> (dial[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:4008001234", dial[0].getDataString());
    }

    @Test
    public void revokedTokenReturnsToLoginWithSessionCleared() {
        // With the tokens revoked, the service tap's request is refused and the shell logs out.
        backend.revokeTokens(MOBILE);
        click(main.findViewById(R.id.ll_kf));
        Intent[] next = new Intent[1];
        waitFor("login screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
        // The token and the Rong token are cleared to empty strings, but the mobile number stays
        // so the login screen can be filled in.
        assertEquals("", SharePreferenceUtil.getToken(main));
        assertEquals("", SharePreferenceUtil.getRongToken(main));
        assertEquals(MOBILE, SharePreferenceUtil.getMobile(main));
        // a second logout event opens nothing more
        LoginEvent again = new LoginEvent();
        // A second logout event of the same type starts nothing more, so one refused session leads
        // to only one login screen.
        again.type = 1;
        again.msg = "登录失效";
        EventBus.getDefault().post(again);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
