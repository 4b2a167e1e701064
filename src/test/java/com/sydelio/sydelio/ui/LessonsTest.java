/*
 * Drives the lecture hall and related screens in Robolectric against the local BackendServer. It
 * covers the banner, hot audio and lessons; legal audio sorting, collecting and finding by type or
 * name; paging of offline lectures; and the path from course detail through enrollment to
 * LecturePayActivity. It also covers paid and unpaid outcomes, my lectures and legal news. Setup
 * logs in and builds MainActivity from the intent the login screen started, so each test begins on
 * the main screen with the default account. Navigation goes through next, which waits for the
 * started intent and checks its class, and open, which builds that activity; PayTask's test answer
 * is cleared after each test.
 */
package com.sydelio.sydelio.ui;

import static com.sydelio.sydelio.TestSupport.click;
import static com.sydelio.sydelio.TestSupport.text;
import static com.sydelio.sydelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendServer;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.tabs.TabLayout;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.TestSupport;
import com.sydelio.sydelio.bean.LawLectureHallListBean;
import com.sydelio.sydelio.ui.activity.MainActivity;
import com.sydelio.sydelio.ui.activity.SpecialWebViewActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.ui.activity.fra_main.AudioSearchActivity;
import com.sydelio.sydelio.ui.activity.fra_main.AudioSearchDetailActivity;
import com.sydelio.sydelio.ui.activity.fra_main.AudioTypeListActivity;
import com.sydelio.sydelio.ui.activity.fra_main.LectureListActivity;
import com.sydelio.sydelio.ui.activity.fra_main.LegalNewsListActivity;
import com.sydelio.sydelio.ui.activity.mine.CourseDetailActivity;
import com.sydelio.sydelio.ui.activity.mine.InviteFriendsActivity;
import com.sydelio.sydelio.ui.activity.mine.LectureDetailActivity;
import com.sydelio.sydelio.ui.activity.mine.MyLectureActivity;
import com.sydelio.sydelio.ui.activity.mine.PaySuccessActivity;
import com.sydelio.sydelio.ui.activity.others.LectureEnrollActivity;
import com.sydelio.sydelio.ui.activity.others.LecturePayActivity;
import com.sydelio.sydelio.ui.activity.others.LegalAudioListActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: legal audio, lectures and courses, sign-up and payment, my lectures, news. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /**
     * Built once per test in setup; every navigation starts from it.
     */
    private MainActivity main;
    /**
     * Used by tests that edit seeded data after a screen has loaded, so the next request sees the
     * change.
     */
    private BackendServer backend;

    @Before
    public void loginToMain() {
        backend = TestSupport.backend();
        Activity login = TestSupport.login();
        // The intent the login screen started is used, so MainActivity gets the extras it would
        // get after a real login.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @After
    public void unpaid() {
        // lecturePayPaidOpensPaySuccess sets a paid answer; clearing it keeps the other tests
        // unpaid.
        PayTask.setTestAnswer(null);
    }

    /** Waits for the next screen `from` starts and checks its class. */
    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so the value seen inside the
        // condition is kept here instead of being asked for again.
        Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition has no holder for a row that is not laid out, so
        // callers wait for the list before calling this.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    private static int rows(Activity activity) {
        // All adapter items are counted, including a load-more row; for example, four lessons plus
        // the footer give 5.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The audio ids in the list's order, each followed by a comma. */
    @SuppressWarnings("unchecked")
    private static String ids(RecyclerView list) {
        StringBuilder ids = new StringBuilder();
        // This reads the adapter's data rather than its views, so rows scrolled off screen are
        // included; eight audio items newest first give "8,7,6,5,4,3,2,1,".
        for (LawLectureHallListBean a : ((CommonAdapter<LawLectureHallListBean>) list.getAdapter()).getDatas()) ids.append(a.id).append(',');
        return ids.toString();
    }

    private LegalAudioListActivity legalAudio() {
        click(auditorium().findViewById(R.id.fl_legal_audio));
        LegalAudioListActivity audio = open(LegalAudioListActivity.class, next(main, LegalAudioListActivity.class));
        // The screen is ready once the five type tabs and all eight seeded audio items are there.
        waitFor("types and audio", () -> ((TabLayout) audio.findViewById(R.id.tabLayout)).getTabCount() == 5 && rows(audio) == 8);
        return audio;
    }

    private View homeTab(int tab, String tag) {
        click(main.findViewById(tab));
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("TAB_MAIN");
        // The tab's fragment sits under the home fragment's child manager, tagged per tab.
        return home.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private View auditorium() {
        return homeTab(R.id.rb_lecture, "TAB_MAIN_AUDITORIUM");
    }

    /** Lesson 4 (one slot, 99 for members) signed up on the enroll screen; returns the pay screen it opens. */
    private LecturePayActivity signUp() {
        // Lesson 4 is opened straight from main; its enroll screen lists one slot, and tapping the
        // slot's status starts the pay screen.
        LectureEnrollActivity.startActivity(main, "4");
        LectureEnrollActivity enroll = open(LectureEnrollActivity.class, next(main, LectureEnrollActivity.class));
        RecyclerView[] slots = new RecyclerView[1];
        waitFor("slot", () -> (slots[0] = enroll.findViewById(R.id.recyclerView)) != null && slots[0].getChildCount() == 1);
        click(row(slots[0], 0).findViewById(R.id.tv_lecture_status));
        return open(LecturePayActivity.class, next(enroll, LecturePayActivity.class));
    }

    @Test
    public void auditoriumShowsBannerHotAudioAndLessons() {
        View tab = auditorium();
        ListView audio = tab.findViewById(R.id.listView);
        ViewGroup lessons = tab.findViewById(R.id.gridView);
        ViewPager pager = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        // The check passes only once five hot audio rows and three lessons are laid out and the
        // banner pager has more than one page.
        waitFor("tab data", () -> audio.getChildCount() == 5 && lessons.getChildCount() == 3 && pager.getChildCount() > 1);
        assertEquals("加班费怎么算才合法", text(audio.getChildAt(0), R.id.tv_title));

        click(audio.getChildAt(0));
        Intent web = next(main, WebViewActivity.class);
        // An audio row opens WebViewActivity on the audio page with sharing turned on.
        assertTrue(web.getStringExtra("apiPath").endsWith("/pages/audio-2.html") && web.getBooleanExtra("needShare", false));
        click(lessons.getChildAt(0).findViewById(R.id.img));
        assertEquals("1", next(main, CourseDetailActivity.class).getStringExtra("courseId"));

        // The first banner item opens course 1, the second opens a news page and the third opens
        // invitations; the third page only exists after the pager moves to it.
        click(pager.getChildAt(0));
        assertEquals("1", next(main, CourseDetailActivity.class).getStringExtra("courseId"));
        click(pager.getChildAt(1));
        assertTrue(next(main, SpecialWebViewActivity.class).getStringExtra("apiPath").endsWith("/pages/news-1.html"));
        pager.setCurrentItem(2);
        waitFor("third ad", () -> pager.getChildCount() == 3);
        click(pager.getChildAt(2));
        next(main, InviteFriendsActivity.class);
    }

    @Test
    public void legalAudioSortsCollectsAndFindsByTypeAndName() {
        LegalAudioListActivity audio = legalAudio();
        RecyclerView list = audio.findViewById(R.id.recyclerView);
        // Each tap on rb_time flips the time order, newest first and then oldest first; rb_hot
        // sorts by click count.
        click(audio.findViewById(R.id.rb_time));
        waitFor("newest first", () -> "员工职务作品归谁".equals(rowText(list, 0, R.id.tv_title)));
        click(audio.findViewById(R.id.rb_time));
        waitFor("oldest first", () -> "试用期辞退员工要注意什么".equals(rowText(list, 0, R.id.tv_title)));
        click(audio.findViewById(R.id.rb_hot));
        waitFor("hottest first", () -> "加班费怎么算才合法".equals(rowText(list, 0, R.id.tv_title)));

        @SuppressWarnings("unchecked")
        CommonAdapter<LawLectureHallListBean> adapter = (CommonAdapter<LawLectureHallListBean>) list.getAdapter();
        // Tapping the collect box toggles isCollection in the adapter's data and changes the box's
        // label.
        click(row(list, 0).findViewById(R.id.cb_collect));
        waitFor("collected", () -> adapter.getDatas().get(0).isCollection);
        assertEquals("已收藏", rowText(list, 0, R.id.cb_collect));
        click(row(list, 0).findViewById(R.id.cb_collect));
        waitFor("uncollected", () -> !adapter.getDatas().get(0).isCollection);
        click(audio.findViewById(R.id.rb_time)); // from hot: one tap, newest first
        // Sorting by time reverses the whole list of eight audio items, not only the rows on
        // screen.
        waitFor("newest first from hot", () -> "8,7,6,5,4,3,2,1,".equals(ids(list)));
        click(audio.findViewById(R.id.rb_time));
        waitFor("then oldest first", () -> "1,2,3,4,5,6,7,8,".equals(ids(list)));

        click(audio.findViewById(R.id.fl_classify));
        AudioTypeListActivity types = open(AudioTypeListActivity.class, next(audio, AudioTypeListActivity.class));
        ViewGroup grid = types.findViewById(R.id.gridView);
        // The type screen's grid shows four entries; the second one opens the search result screen
        // pre-filled with its name and lists two audio items.
        waitFor("types", () -> grid.getChildCount() == 4);
        click(grid.getChildAt(1).findViewById(R.id.tv_name));
        AudioSearchDetailActivity byType = open(AudioSearchDetailActivity.class, next(types, AudioSearchDetailActivity.class));
        waitFor("type 2 audio", () -> rows(byType) == 2);
        assertEquals("合同风险", ((EditText) byType.findViewById(R.id.et_search)).getText().toString());

        click(audio.findViewById(R.id.fl_search));
        AudioSearchActivity search = open(AudioSearchActivity.class, next(audio, AudioSearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText("商标");
        click(search.findViewById(R.id.tv_search));
        AudioSearchDetailActivity byName = open(AudioSearchDetailActivity.class, next(search, AudioSearchDetailActivity.class));
        // The keyword is stored in braces and shows as one history chip, as in document search.
        assertEquals("{商标}", SharePreferenceUtil.getAudioSearchKeyWord(search));
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.fluidLayout)).getChildCount());
        waitFor("found by name", () -> rows(byName) == 1);
        assertEquals("商标被抢注怎么办", rowText(byName.findViewById(R.id.recyclerView), 0, R.id.tv_title));
        ((EditText) byName.findViewById(R.id.et_search)).setText("无此音频");
        click(byName.findViewById(R.id.tv_search));
        waitFor("nothing found", () -> byName.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(byName));
    }

    @Test
    public void legalAudioHotCountsAnEmptyClickCountAsZero() {
        LegalAudioListActivity audio = legalAudio();
        // The second seeded audio's count is blanked after the list has loaded, so the next hot
        // sort must treat the empty string as zero and put it last.
        backend.edit(db -> db.getAsJsonArray("audios").get(1).getAsJsonObject().addProperty("clickTimes", ""));
        click(audio.findViewById(R.id.rb_hot));
        waitFor("hottest first, the empty count last", () -> "1,6,3,7,4,5,8,2,".equals(ids(audio.findViewById(R.id.recyclerView))));
    }

    @Test
    public void lectureListShowsFourAPageAndOpensTheCourse() {
        click(auditorium().findViewById(R.id.fl_lecture_offline));
        LectureListActivity lectures = open(LectureListActivity.class, next(main, LectureListActivity.class));
        RecyclerView list = lectures.findViewById(R.id.recyclerView);
        waitFor("first page", () -> rows(lectures) == 5);   // 4 lessons and the load-more row
        click(row(list, 0));
        // The first row opens course 5.
        assertEquals("5", next(lectures, CourseDetailActivity.class).getStringExtra("courseId"));
        // Scrolling to the footer at position 4 loads the next page, which adds one lesson.
        list.scrollToPosition(4);
        waitFor("second page", () -> rows(lectures) == 6);
    }

    @Test
    public void lectureListKeepsItsRowsWhenALaterPageComesBackEmpty() {
        click(auditorium().findViewById(R.id.fl_lecture_offline));
        LectureListActivity lectures = open(LectureListActivity.class, next(main, LectureListActivity.class));
        waitFor("first page", () -> rows(lectures) == 5);
        backend.edit(db -> db.getAsJsonArray("lessons").remove(0)); // the oldest, alone on page 2
        int loads = ShadowDialog.getShownDialogs().size(); // each load shows the loading dialog
        ((RecyclerView) lectures.findViewById(R.id.recyclerView)).scrollToPosition(4);
        // A new dialog that has shown and then closed marks the reply for page 2 as handled.
        waitFor("empty page 2", () -> ShadowDialog.getShownDialogs().size() > loads && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, lectures.findViewById(R.id.no_data).getVisibility());
        // An empty later page must keep the existing rows and must not show the empty view.
        assertEquals(5, rows(lectures));
    }

    @Test
    public void courseDetailEnrollsIntoLecturePayAtMemberPrice() {
        View tab = auditorium();
        ViewGroup lessons = tab.findViewById(R.id.gridView);
        waitFor("hot lessons", () -> lessons.getChildCount() == 3);
        click(lessons.getChildAt(0).findViewById(R.id.img));
        CourseDetailActivity course = open(CourseDetailActivity.class, next(main, CourseDetailActivity.class));
        waitFor("course", () -> "劳动用工风险防范实务".equals(text(course.getWindow().getDecorView(), R.id.tv_title)));
        // The original price is shown with a prefix and two decimals.
        assertEquals("原价： 299.00", text(course.getWindow().getDecorView(), R.id.tv_price_past));
        click(course.findViewById(R.id.iv_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(course.findViewById(R.id.tv_enroll));
        LectureEnrollActivity enroll = open(LectureEnrollActivity.class, next(course, LectureEnrollActivity.class));
        TabLayout dates = enroll.findViewById(R.id.tabLayout);
        RecyclerView[] slots = new RecyclerView[1];
        // The course has two date tabs, and the first date has two slots.
        waitFor("dates and slots", () -> dates.getTabCount() == 2
                && (slots[0] = enroll.findViewById(R.id.recyclerView)) != null && slots[0].getChildCount() == 2);
        assertEquals("讲师 王律师", text(enroll.getWindow().getDecorView(), R.id.tv_lecture_author));
        assertEquals("报名", rowText(slots[0], 0, R.id.tv_lecture_status));
        click(row(slots[0], 0).findViewById(R.id.tv_lecture_status));
        Intent pay = next(enroll, LecturePayActivity.class);
        assertEquals("劳动用工风险防范实务", pay.getStringExtra("name"));
        // The pay screen gets 199 rather than the 299 original price, and an order number starting
        // with LS.
        assertEquals(199.0, pay.getDoubleExtra("price", 0), 0);
        assertTrue(pay.getStringExtra("number").startsWith("LS"));
    }

    @Test
    public void lecturePayUnpaidCancelsTheSignUp() {
        LecturePayActivity pay = signUp();
        // With the unpaid answer, the pay screen closes itself and shows a cancel toast.
        click(pay.findViewById(R.id.tv_pay));
        waitFor("cancelled", pay::isFinishing);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lecturePayPaidOpensPaySuccess() {
        PayTask.setTestAnswer("9000");
        LecturePayActivity pay = signUp();
        // The number is read before paying, because the success screen must receive the same one.
        String number = text(pay.getWindow().getDecorView(), R.id.tv_number);
        click(pay.findViewById(R.id.tv_pay));
        Intent success = next(pay, PaySuccessActivity.class);
        assertEquals(99.0, success.getDoubleExtra("price", 0), 0);
        assertEquals(number, success.getStringExtra("number"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void myLecturesOpenTheSignUpAndCopyItsAddress() {
        // signUp creates the sign-up on the server, so my lectures then lists exactly one entry.
        signUp();
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.fl_my_lecture));
        MyLectureActivity mine = open(MyLectureActivity.class, next(main, MyLectureActivity.class));
        waitFor("my sign-up", () -> rows(mine) == 1);
        click(row(mine.findViewById(R.id.recyclerView), 0));
        LectureDetailActivity detail = open(LectureDetailActivity.class, next(mine, LectureDetailActivity.class));
        String address = text(detail.getWindow().getDecorView(), R.id.tv_address);
        // main_tv_right copies the shown address to the clipboard and confirms with a toast.
        click(detail.findViewById(R.id.main_tv_right));
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("地址信息已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legalNewsOpensTheArticle() {
        click(homeTab(R.id.rb_find, "TAB_MAIN_FIND").findViewById(R.id.tv_more));
        LegalNewsListActivity news = open(LegalNewsListActivity.class, next(main, LegalNewsListActivity.class));
        waitFor("news", () -> rows(news) == 5);
        click(row(news.findViewById(R.id.recyclerView), 0));
        String url = next(news, SpecialWebViewActivity.class).getStringExtra("apiPath");
        // The article URL must carry the creator id and the current session token; the URL is the
        // failure message.
        assertTrue(url, url.contains("createId=1001&token=" + SharePreferenceUtil.getToken(news)));
    }
}
