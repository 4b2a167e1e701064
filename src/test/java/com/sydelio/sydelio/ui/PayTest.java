/*
 * Robolectric tests that log in against the test backend, then drive the VIP purchase, product
 * order payment, legal admonition, appraisal and mission detail screens. setUp stores the login
 * screen and the MainActivity intent it started, and every test starts from those two. Each test
 * builds its screens by hand: a tap records a started intent, next() waits for that intent and
 * checks its class, and open() builds the screen from it so the extras arrive. Payment depends on
 * the answer set on PayTask, and the answer is cleared after every test. Payment therefore fails
 * unless a test sets the paid answer itself.
 */
package com.sydelio.sydelio.ui;

import static com.sydelio.sydelio.TestSupport.click;
import static com.sydelio.sydelio.TestSupport.text;
import static com.sydelio.sydelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.TestSupport;
import com.sydelio.sydelio.rong.all.activity.ProductActivity;
import com.sydelio.sydelio.ui.activity.MainActivity;
import com.sydelio.sydelio.ui.activity.mine.AdmonitionDetailActivity;
import com.sydelio.sydelio.ui.activity.mine.LegalAdmonitionActivity;
import com.sydelio.sydelio.ui.activity.mine.MyFileActivity;
import com.sydelio.sydelio.ui.activity.mine.OpenVipActivity;
import com.sydelio.sydelio.ui.activity.mine.PaySuccessActivity;
import com.sydelio.sydelio.ui.activity.mine.ProductPayActivity;
import com.sydelio.sydelio.ui.activity.others.BankCardPayActivity;
import com.sydelio.sydelio.ui.activity.others.MissionDetailActivity;
import com.sydelio.sydelio.ui.activity.others.ServiceAppraiseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: VIP, product orders and their payment, legal admonitions, appraisal, mission detail. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The logged-in login screen. It is the context for intents the tests build by hand, and its
     * started activities are where the shell intent is read.
     */
    private Activity login;
    /**
     * The intent login started. mineTab builds a fresh MainActivity from it in each test that
     * needs the shell.
     */
    private Intent main;

    @Before
    public void setUp() {
        // The backend is set up first, so the login that follows has a server to answer it.
        TestSupport.backend();
        login = TestSupport.login();
        // setUp fails at this point if the login does not land on MainActivity.
        main = next(login, MainActivity.class);
    }

    @After
    public void unpaidAgain() {
        // Clears the Alipay answer so the next test starts from an unpaid state. In openVip,
        // payment fails before any answer is set, which shows this state.
        PayTask.setTestAnswer(null);
    }

    /**
     * Polls until the screen has started an activity. The one-element array lets the lambda store
     * the intent, because a lambda can only capture effectively final locals.
     * getNextStartedActivity consumes the intent, so each started screen is returned once. If a
     * different screen was started, the wait still ends and the class assertion fails instead of
     * timing out.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent[] i = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible. The screen can then be
        // clicked at once, and its loads begin.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the login opens, on its mine tab. */
    private MainActivity mineTab() {
        MainActivity shell = open(MainActivity.class, main);
        // Switches the shell to the profile tab, where the VIP and admonition entries are.
        click(shell.findViewById(R.id.rb_mine));
        return shell;
    }

    private static String shown(Activity activity, int id) {
        // Reads through the decor view, so ids in any part of the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void waitToast(String msg) {
        // Toasts after a network call arrive later, so this waits for the exact text instead of
        // asserting it at once.
        waitFor("toast " + msg, () -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openVipShowsStatusAndPlansAndPaysOnlyWhenAlipayAnswersPaid() {
        MainActivity mine = mineTab();
        click(mine.findViewById(R.id.tv_open_vip));
        OpenVipActivity vip = open(OpenVipActivity.class, next(mine, OpenVipActivity.class));
        RecyclerView plans = vip.findViewById(R.id.recyclerView);
        // Both the plan adapter and the status line load asynchronously. The status must end with
        // the expiry wording before the plans are counted.
        waitFor("plans and status", () -> plans.getAdapter() != null && shown(vip, R.id.tv_vip_status).endsWith("到期"));
        assertEquals(2, plans.getAdapter().getItemCount());
        click(vip.findViewById(R.id.tv_join_vip));
        // With no plan chosen, the refusal toast is shown without a request, so it is asserted
        // without waiting.
        assertEquals("请先选择一个套餐", ShadowToast.getTextOfLatestToast());

        View card = plans.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("企业VIP年卡", text(card, R.id.tv_name));
        // Tapping the first card selects the year plan; the next join tap uses it.
        click(card);
        click(vip.findViewById(R.id.tv_join_vip));
        // No paid answer is set, so the Alipay step fails and only the failure toast appears.
        waitToast("支付失败");

        // With the answer set to 9000 the same tap opens PaySuccessActivity, so this is the value
        // the screen treats as paid.
        PayTask.setTestAnswer("9000");
        click(vip.findViewById(R.id.tv_join_vip));
        Intent paid = next(vip, PaySuccessActivity.class);
        // The price extra must be exactly 999.0, the year plan's price; the delta is 0, so no
        // rounding is allowed.
        assertEquals(999.0, paid.getDoubleExtra("price", 0), 0);
        assertTrue(paid.getStringExtra("number").startsWith("VIP"));
    }

    @Test
    public void productOrderPaysByAlipayOnlyWhenPaidOrOpensBankCard() {
        // The detail screen is opened directly with product 1 and order 5001, skipping any list.
        Intent product = new Intent(login, ProductActivity.class).putExtra("productId", "1").putExtra("orderId", "5001");
        ProductActivity detail = open(ProductActivity.class, product);
        click(detail.findViewById(R.id.tv_pay));
        ProductPayActivity pay = open(ProductPayActivity.class, next(detail, ProductPayActivity.class));
        // The pay button's buy-now label appears only once the order has loaded. Reading the
        // number before that would see empty text.
        waitFor("order", () -> "立即购买".equals(shown(pay, R.id.tv_pay)));
        assertEquals("PRO202401150001", shown(pay, R.id.tv_number));
        ListView lines = pay.findViewById(R.id.listView);
        // Row 0 is built straight from the adapter, so the ListView does not need to be laid out
        // first.
        assertEquals("¥ 1999.00", text(lines.getAdapter().getView(0, null, lines), R.id.tv_price));
        click(pay.findViewById(R.id.tv_pay));
        // This first pay tap, made before any box is ticked here, fails because no paid answer is
        // set.
        waitToast("支付失败");

        ((CheckBox) pay.findViewById(R.id.cb_card)).setChecked(true);
        // With the bank-card box ticked, the same button opens the card screen instead of Alipay.
        click(pay.findViewById(R.id.tv_pay));
        next(pay, BankCardPayActivity.class);

        ((CheckBox) pay.findViewById(R.id.cb_ali)).setChecked(true);
        // Alipay is ticked again, and the paid answer is set before the tap, not after.
        PayTask.setTestAnswer("9000");
        click(pay.findViewById(R.id.tv_pay));
        PaySuccessActivity done = open(PaySuccessActivity.class, next(pay, PaySuccessActivity.class));
        // A successful payment finishes the pay screen, so Back does not return to a paid order.
        assertTrue(pay.isFinishing());
        assertEquals("¥ 1999.00", shown(done, R.id.tv_money));
        assertEquals("订单编号：PRO202401150001", shown(done, R.id.tv_number));

        // Order 5002 is already paid on the backend. Its pay label reads paid, and the Alipay
        // option is hidden.
        ProductPayActivity paidOrder = open(ProductPayActivity.class,
                new Intent(login, ProductPayActivity.class).putExtra("productId", "1").putExtra("orderId", "5002"));
        waitFor("paid order", () -> "已支付".equals(shown(paidOrder, R.id.tv_pay)));
        assertEquals(View.GONE, paidOrder.findViewById(R.id.fl_ali).getVisibility());
    }

    @Test
    public void admonitionListOpensTheDetailWhichOffersAppraisal() {
        MainActivity mine = mineTab();
        click(mine.findViewById(R.id.fl_legal_admonition));
        LegalAdmonitionActivity list = open(LegalAdmonitionActivity.class, next(mine, LegalAdmonitionActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waiting for the adapter count alone is not enough. The view holder for row 0 exists only
        // after the list has laid out.
        waitFor("admonitions", () -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("发送人：李律师", text(row, R.id.tv_sender));
        click(row);
        Intent detailIntent = next(list, AdmonitionDetailActivity.class);
        // The first row carries id "2", so the list order puts admonition 2 on top.
        assertEquals("2", detailIntent.getStringExtra("id"));
        AdmonitionDetailActivity detail = open(AdmonitionDetailActivity.class, detailIntent);
        waitFor("text", () -> shown(detail, R.id.tv_content).startsWith("经销协议第8条"));
        click(detail.findViewById(R.id.tv_appraise));
        // The appraisal screen receives the same admonition id as the detail screen.
        assertEquals("2", next(detail, ServiceAppraiseActivity.class).getStringExtra("id"));
    }

    @Test
    public void appraisalWithStarsGradeAndTagIsAcceptedAndClosesTheEntry() {
        // A controller is kept for the detail screen so the test can pause and resume it later.
        ActivityController<AdmonitionDetailActivity> detailController = Robolectric.buildActivity(AdmonitionDetailActivity.class,
                new Intent(login, AdmonitionDetailActivity.class).putExtra("id", "1")).setup();
        AdmonitionDetailActivity detail = detailController.get();
        // The appraise entry is hidden until the detail has loaded and shows that admonition 1 is
        // not yet appraised.
        waitFor("appraise entry", () -> detail.findViewById(R.id.tv_appraise).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_appraise));
        ActivityController<ServiceAppraiseActivity> appraiseController = Robolectric.buildActivity(ServiceAppraiseActivity.class,
                next(detail, ServiceAppraiseActivity.class)).create();
        ServiceAppraiseActivity appraise = appraiseController.get();
        appraise.findViewById(R.id.tv_commit).performClick(); // before the form has loaded: nothing is sent
        // The rest of the lifecycle now runs, which lets the form load.
        appraiseController.start().postCreate(null).resume().visible();
        ViewGroup tags = appraise.findViewById(R.id.fluidLayout);
        // The form counts as loaded once the first criterion label and all five tags are shown.
        waitFor("form", () -> "专业程度".equals(shown(appraise, R.id.tv_star1)) && tags.getChildCount() == 5);
        View stars = appraise.findViewById(R.id.rbv1);
        long t = SystemClock.uptimeMillis();
        // A down and up pair at x 10000, y 1 goes straight to the star view; performClick could
        // not carry a position.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10000, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10000, 1, 0));
        click(appraise.findViewById(R.id.rb2));
        // One tag is ticked, so the commit carries stars, a grade and a tag.
        click(tags.getChildAt(0).findViewById(R.id.checkbox));
        click(appraise.findViewById(R.id.tv_commit));
        waitToast("评价成功");
        // The commit button hides after the accepted appraisal, so the same form cannot be sent
        // twice.
        assertEquals(View.GONE, appraise.findViewById(R.id.tv_commit).getVisibility());

        // Pausing and resuming the detail makes it reload. The appraise entry then disappears for
        // this admonition.
        detailController.pause().resume();
        waitFor("appraised", () -> detail.findViewById(R.id.tv_appraise).getVisibility() == View.GONE);
    }

    @Test
    public void missionDetailShowsOrderProgressAndFilesAndItsDialogYesOpensMyFiles() {
        MissionDetailActivity mission = open(MissionDetailActivity.class,
                new Intent(login, MissionDetailActivity.class).putExtra("id", "5002"));
        ListView files = mission.findViewById(R.id.listViewFile);
        // The order number and the single file row load separately, so the wait covers both.
        waitFor("order", () -> "PRO202312020007".equals(shown(mission, R.id.tv_order_number)) && files.getChildCount() == 1);
        // The progress list holds four entries for this order.
        assertEquals(4, ((ListView) mission.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, mission.findViewById(R.id.ll_file_msg).getVisibility());
        // Download opens a confirm dialog; no files screen opens yet.
        click(files.getChildAt(0).findViewById(R.id.tv_download));
        Dialog[] dialog = new Dialog[1];
        // The latest dialog is checked for its yes button, so a dialog whose content has not been
        // set yet is skipped.
        waitFor("dialog", () -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].findViewById(R.id.tv_yes) != null);
        assertEquals("确定", text(dialog[0].getWindow().getDecorView(), R.id.tv_yes));
        assertEquals("取消", text(dialog[0].getWindow().getDecorView(), R.id.tv_no));
        click(dialog[0].findViewById(R.id.tv_yes));
        // Confirming the dialog opens MyFileActivity from the mission screen.
        next(mission, MyFileActivity.class);
    }
}
