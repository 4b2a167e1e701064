/*
 * End-to-end Robolectric tests of the consult tab's IM rooms. Each test logs the seeded account
 * in, opens MainActivity from the intent login started, switches to the consult tab and waits for
 * the IM client to report CONNECTED. IMServer.deliver pushes messages into group grp_1, and the
 * helpers reach views by fixed child positions. Every activity is opened through open, so
 * closeScreens can close them all. started and getNextStartedActivity consume intents, so checks
 * follow start order.
 */
package com.sydelio.sydelio.rong;

import static com.sydelio.sydelio.TestSupport.click;
import static com.sydelio.sydelio.TestSupport.text;
import static com.sydelio.sydelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.StandInPlaces;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.TestSupport;
import com.sydelio.sydelio.rong.all.IMManager;
import com.sydelio.sydelio.rong.all.activity.ChooseLocationActivity;
import com.sydelio.sydelio.rong.all.activity.ConversationActivity;
import com.sydelio.sydelio.rong.all.activity.LocationItemClickActivity;
import com.sydelio.sydelio.rong.all.activity.ProductActivity;
import com.sydelio.sydelio.rong.all.fragment.ConsultListFragment;
import com.sydelio.sydelio.rong.all.fragment.ZGConversationFragment;
import com.sydelio.sydelio.rong.all.fragment.ZGConversationListFragment;
import com.sydelio.sydelio.ui.activity.MainActivity;
import com.sydelio.sydelio.ui.activity.fra_main.ConsultFinishActivity;
import com.sydelio.sydelio.ui.activity.login.LoginActivity;
import com.sydelio.sydelio.ui.activity.mine.AdmonitionDetailActivity;
import com.sydelio.sydelio.ui.activity.mine.InvitationActivity;
import com.sydelio.sydelio.ui.activity.mine.ProductPayActivity;
import com.sydelio.sydelio.ui.activity.others.SearchActivity;
import com.sydelio.sydelio.ui.fragment.ConsultFragment;

import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: consult rooms over IM, from MainActivity's consult tab. */
@RunWith(RobolectricTestRunner.class)
public class ConsultImTest {
    private Application app;
    /**
     * Kept so the background test can pause and stop MainActivity.
     */
    private ActivityController<?> mainController;
    private MainActivity main;
    private ConsultFragment consult;
    /**
     * Every controller built through open, in order; index 0 is MainActivity.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void loginAndOpenConsultTab() {
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        LoginActivity login = TestSupport.login();
        // The intent LoginActivity started on success, consumed here.
        main = open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        mainController = opened.get(0);
        click(main.findViewById(R.id.rb_consult));
        consult = (ConsultFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_CONSULT");
        // Tests talk over IM, so nothing proceeds until the connection is up; waitFor fails after
        // ten seconds.
        waitFor("IM connected", () -> IMManager.getInstance().getConnectStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    /** Screens left open would still answer app-wide events (a logout) in the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.close();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The controller is kept so the activity can be closed after the test.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private <T extends Fragment> T page(Class<T> type) {
        // The first child fragment of the given type wins; a page not yet created fails the test.
        for (Fragment f : consult.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    private RecyclerView consultList() {
        RecyclerView list = page(ConsultListFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits for both groups and for row 1 to be bound, since findViewHolderForAdapterPosition
        // returns null for a row not yet laid out.
        waitFor("consult groups", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    /** Taps group grp_1 in 咨询列表 and opens the conversation as the link it starts. */
    private ConversationActivity openGroup() {
        RecyclerView list = consultList();
        // Row 1 is the open consult and row 0 the ended one, as consultTabShowsGroupsAndSearch
        // checks.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertTrue(link.getDataString().startsWith("rong://com.sydelio.sydelio/conversation/group?targetId=grp_1&"));
        return open(ConversationActivity.class, link);
    }

    /** ZGConversationFragment's view: the message list above the input bar. */
    private static ViewGroup chatView(ConversationActivity chat) {
        return (ViewGroup) chat.getSupportFragmentManager().findFragmentByTag(ZGConversationFragment.class.getCanonicalName()).getView();
    }

    private static ListView messages(ConversationActivity chat) {
        // The message list is child 0 of the fragment's root, and the input bar is child 1.
        return (ListView) chatView(chat).getChildAt(0);
    }

    /** The bubble of message row i, as its template made it. */
    private static View bubble(ListView list, int i) {
        // Builds a fresh row from the adapter rather than reading a laid-out one, so off-screen
        // rows work too; the bubble is the row's last child.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
        return row.getChildAt(row.getChildCount() - 1);
    }

    /** A view of the input bar: [text, 发送] then one button per plugin. */
    private static View inBar(ConversationActivity chat, int row, int i) {
        // row and i index the bar's rows and their children, so inBar(chat, 0, 0) is the text
        // field.
        return ((ViewGroup) ((ViewGroup) chatView(chat).getChildAt(1)).getChildAt(row)).getChildAt(i);
    }

    /**
     * Matches by visible label, so plugin order does not matter; an unknown label fails with the
     * label as message.
     */
    private static View pluginOrSend(ConversationActivity chat, String label) {
        ViewGroup bar = (ViewGroup) chatView(chat).getChildAt(1);
        for (int r = 0; r < bar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) bar.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                View v = row.getChildAt(i);
                if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
            }
        }
        throw new AssertionError(label);
    }

    /** Line i (title, summary) of the first conversation row. */
    private static String rowLine(ListView list, int i) {
        // Always builds row 0 and reads its child i, so rowLine(list, 1) is the first row's
        // summary, not a second row.
        return ((TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(i)).getText().toString();
    }

    private static String shown(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String started(Activity from) {
        // Consumes that activity's next started intent; with none started, the lookup throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void deliver(String objectName, String json) {
        // Every delivered message comes into group grp_1 from sender law_1.
        IMServer.deliver(Conversation.ConversationType.GROUP, "grp_1", "law_1", objectName, json);
    }

    @Test
    public void connectsAndNamesComeFromProvidersAndKickLogsOut() {
        deliver("RC:TxtMsg", "{\"content\":\"您好，请问有什么可以帮您\"}");
        ListView list = (ListView) page(ZGConversationListFragment.class).getView();
        // The row title comes from the group info lookup, so it is waited for rather than read at
        // once.
        waitFor("group name from getGroupInfo", () -> list.getCount() == 1 && rowLine(list, 0).startsWith("劳动用工咨询"));
        assertEquals("您好，请问有什么可以帮您", rowLine(list, 1));
        // Signing in elsewhere kicks this client off; the app then toasts and starts LoginActivity
        // from MainActivity.
        IMServer.signInElsewhere();
        waitFor("logout", () -> "账号被踢下线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void consultTabShowsGroupsAndSearch() {
        assertEquals("当前消息", consult.getView().<com.google.android.material.tabs.TabLayout>findViewById(R.id.tabLayout).getTabAt(0).getText());
        RecyclerView list = consultList();
        // Position 0 is the ended contract consult, and position 1 is the open one that openGroup
        // taps.
        View ended = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("合同纠纷咨询", text(ended, R.id.tv_name));
        assertEquals("已结束", text(ended, R.id.tv_status));
        assertEquals("咨询中", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_status));
        click(consult.getView().findViewById(R.id.iv_search));
        assertEquals(SearchActivity.class.getName(), started(main));
    }

    @Test
    public void chatSendsTextAndEndingTheConsultOpensFinish() {
        ConversationActivity chat = openGroup();
        assertEquals("咨询室", shown(chat, R.id.main_tv_title));
        // The ⋯ button turns visible only after the open consult's state arrives, so it is
        // awaited.
        waitFor("⋯ for an open consult", () -> chat.findViewById(R.id.main_iv_etc).getVisibility() == View.VISIBLE);
        ((EditText) inBar(chat, 0, 0)).setText("合同第三条怎么改？");
        click(pluginOrSend(chat, "发送"));
        ListView list = messages(chat);
        // The sent message reaches the list asynchronously, hence the wait on its count.
        waitFor("sent text", () -> list.getCount() == 1);
        assertEquals("合同第三条怎么改？", ((TextView) bubble(list, 0)).getText().toString());
        click(chat.findViewById(R.id.main_iv_etc));
        // ⋯ opens a popup on the application, and its end entry ends the consult.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_end));
        // peek leaves the intent in place for started to consume.
        waitFor("finish screen", () -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(ConsultFinishActivity.class.getName(), started(chat));
        // The list page is read again and awaited until row 1 reports ended.
        RecyclerView groups = consultList();
        waitFor("consult ended in the list", () -> "已结束".equals(text(groups.findViewHolderForAdapterPosition(1).itemView, R.id.tv_status)));
    }

    @Test
    public void customMessagesShowAndOpenTheirScreens() {
        ConversationActivity chat = openGroup();
        // Six message types are delivered in order, so rows 0 to 5 follow this order.
        deliver("ZG:AnnouncementMsg", "{\"title\":\"服务时间调整\",\"content\":\"春节期间9:00-17:00\"}");
        deliver("ZG:ProductMsg", "{\"productId\":\"1\",\"orderId\":\"5001\",\"title\":\"合同审查服务\",\"price\":\"1999\"}");
        deliver("ZG:InviteMsg", "{\"inviteId\":\"1\",\"title\":\"见面邀请\",\"name\":\"王律师\",\"lat\":\"34.7726\",\"lng\":\"113.6853\"}");
        deliver("ZG:LegalAdmonitionMsg", "{\"admonitionId\":\"1\",\"title\":\"法律谏言\"}");
        deliver("ZG:ReportMsg", "{\"title\":\"风险报告\",\"link\":\"http://127.0.0.1/r\"}");
        deliver("ZG:OURSYSMsg", "{\"content\":\"律师已加入咨询\"}");
        ListView list = messages(chat);
        waitFor("six messages", () -> list.getCount() == 6);
        assertEquals("服务时间调整", text(bubble(list, 0), R.id.tv_title));
        assertEquals("律师已加入咨询", ((TextView) bubble(list, 5)).getText().toString());
        // Each tap is checked right away, since started consumes one intent per call.
        click(bubble(list, 2));
        assertEquals(InvitationActivity.class.getName(), started(chat));
        click(bubble(list, 3));
        assertEquals(AdmonitionDetailActivity.class.getName(), started(chat));
        click(bubble(list, 1));
        // The intent is kept so the product screen can be opened from it.
        Intent product = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        ProductActivity detail = open(ProductActivity.class, product);
        // The title is awaited, as the detail fills in after the screen opens.
        waitFor("product detail", () -> "合同审查服务".equals(shown(detail, R.id.main_tv_title)));
        assertEquals("¥ 1999.00", shown(detail, R.id.tv_pay_price));
        click(detail.findViewById(R.id.tv_pay));
        assertEquals(ProductPayActivity.class.getName(), started(detail));
    }

    @Test
    public void locationPluginSendsAPointThatOpensInTheMapScreen() {
        // Leaves exactly one place, whose address the popup must show.
        StandInPlaces.clear();
        StandInPlaces.add("示例大厦", "郑州市金水区花园路1号", "郑州市", 34.7726, 113.6853);
        // Location permissions and a last known GPS fix near that place are set before the chat
        // opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.7727);
        here.setLongitude(113.6852);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ConversationActivity chat = openGroup();
        click(pluginOrSend(chat, "定位"));
        // The plugin starts the picker for a result. The test runs the picker itself and hands the
        // result back with receiveResult, as Robolectric does not route results between
        // activities.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        ChooseLocationActivity choose = open(ChooseLocationActivity.class, pick);
        // The address popup appears asynchronously, so it is awaited.
        waitFor("address popup", () -> shadowOf(app).getLatestPopupWindow() != null);
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("郑州市金水区花园路1号", text(pop, R.id.tv_name));
        click(pop.findViewById(R.id.tv_send));
        shadowOf(chat).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        ListView list = messages(chat);
        waitFor("location message", () -> list.getCount() == 1);
        click(bubble(list, 0));
        Intent show = shadowOf(app).getNextStartedActivity();
        assertEquals(LocationItemClickActivity.class.getName(), show.getComponent().getClassName());
        LocationItemClickActivity map = open(LocationItemClickActivity.class, show);
        waitFor("address", () -> "郑州市金水区花园路1号".equals(shown(map, R.id.tv_address)));
        click(map.findViewById(R.id.cardView));
        // That map option ends in a toast asking to install its app, since none is installed here.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gaode));
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessageWhileInBackgroundIsPushedAndItsTapOpensTheChat() throws Exception {
        // Pausing and stopping MainActivity puts the app in the background, so the next message
        // becomes a notification instead of a chat row.
        mainController.pause().stop();
        deliver("RC:TxtMsg", "{\"content\":\"材料已收到\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("材料已收到", shadowOf(n).getContentText().toString());
        // Sending the notification's PendingIntent starts the conversation link on the
        // application.
        n.contentIntent.send();
        waitFor("conversation opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        // Only a prefix is checked, since more query follows targetId.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("rong://com.sydelio.sydelio/conversation/group?targetId=grp_1"));
    }
}
