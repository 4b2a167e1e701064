/*
 * Drives the document tab of MainActivity in Robolectric against the local BackendServer. It
 * covers the type tabs and their document grids, the type tree, keyword search with its history,
 * buying through the member quota or Alipay, downloading and previewing owned files, and sharing.
 * Each test logs in through TestSupport and builds every following screen by hand from the intent
 * the previous screen started, using next. It then waits on view state, because server replies
 * arrive after the click that asked for them. The PayTask test answer is cleared before and after
 * each test, so a paid answer cannot carry into another test.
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
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.TestSupport;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.ui.activity.MainActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.ui.activity.fra_main.DocSearchDetailActivity;
import com.sydelio.sydelio.ui.activity.fra_main.DocTypeListActivity;
import com.sydelio.sydelio.ui.activity.fra_main.DocumentDetailActivity;
import com.sydelio.sydelio.ui.activity.fra_main.DocumentSearchActivity;
import com.sydelio.sydelio.ui.activity.mine.MyFileActivity;
import com.sydelio.sydelio.ui.activity.mine.PaySuccessActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Subscriber;

/** Issue 5: the documents flow from the 文书 tab against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Set by documentTab or by a test itself; downloaded and keepFirstDocument read the logged-in
     * account id through it, so they need it set first.
     */
    private MainActivity main;
    /**
     * Used through edit to change the seeded data before the screens under test request it.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // With a null answer the Alipay flow ends in the "支付失败" toast, which the Alipay test
        // expects on its first attempt.
        PayTask.setTestAnswer(null);
    }

    @After
    public void tearDown() {
        PayTask.setTestAnswer(null);
    }

    @Test
    public void tabShowsTypesAndTheirDocuments() {
        View tab = documentTab(true);
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("合同协议", tabs.getTabAt(0).getText().toString());
        RecyclerView grid = tab.findViewById(R.id.recyclerView);
        assertEquals("设备买卖合同（卖方版）", text(grid.getChildAt(0), R.id.tv_name));
        // The price is shown with the currency sign and two decimals.
        assertEquals("¥29.90", text(grid.getChildAt(0), R.id.tv_price_present));

        tabs.getTabAt(3).select();
        // This checks that switching type while the old list is scrolled still leaves only the new
        // type's rows.
        grid.scrollBy(0, grid.getHeight()); // the user scrolls before the reply
        // rows() excludes the footer, so 1 means one document; a child count above 1 means the row
        // and the footer are both laid out.
        waitFor("诉讼仲裁 documents", () -> rows(grid) == 1 && grid.getChildCount() > 1);
        assertEquals("民事起诉状（合同纠纷）", text(grid.getChildAt(0), R.id.tv_name));

        tabs.getTabAt(4).select();
        // The fifth seeded type has no documents, so only the empty view can satisfy this.
        waitFor("the empty view of a type with no documents", () -> tab.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withNoTypesTheLoadingIndicatorCloses() {
        // The type list is emptied before login, so the tab receives no types at all.
        backend.edit(db -> db.add("docTypes", new JsonArray()));
        TestSupport.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_document));
        // This passes only when every dialog shown so far is closed, including a loading dialog
        // opened for the type request that has nothing to load.
        waitFor("no dialog left open", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void typeTreeOpensTheDocumentsOfAType() {
        View tab = documentTab(true);
        click(tab.findViewById(R.id.fl_classify));
        DocTypeListActivity types = next(main, DocTypeListActivity.class);
        ListView list = types.findViewById(R.id.listView);
        // The adapter holds one entry per seeded type, so the tree is complete at 5.
        waitFor("type tree", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals("合同协议", text(list.getChildAt(0), R.id.tv_name));
        // Each type row holds a grid of its sub-types; tapping one opens the search result screen
        // for that sub-type.
        ViewGroup children = list.getChildAt(0).findViewById(R.id.gridView);
        assertEquals("买卖合同", text(children.getChildAt(0), R.id.tv_name));

        click(children.getChildAt(0).findViewById(R.id.tv_name));
        DocSearchDetailActivity found = next(types, DocSearchDetailActivity.class);
        RecyclerView grid = found.findViewById(R.id.recyclerView);
        waitFor("documents of 买卖合同", () -> rows(grid) == 3);
        // The result screen's search field is pre-filled with the tapped sub-type's name, and it
        // lists its three documents.
        assertEquals("买卖合同", ((EditText) found.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void searchKeepsHistoryAndFindsByName() {
        View tab = documentTab(true);
        click(tab.findViewById(R.id.fl_search));
        DocumentSearchActivity search = next(main, DocumentSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("租赁");
        click(search.findViewById(R.id.tv_search));
        // The history is stored in preferences as the keyword wrapped in braces, and it shows as
        // one chip in the fluid layout.
        assertEquals("{租赁}", SharePreferenceUtil.getDocSearchKeyWord(search));
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.fluidLayout)).getChildCount());

        // Searching started the result screen, which lists the two documents whose names match.
        DocSearchDetailActivity found = next(search, DocSearchDetailActivity.class);
        RecyclerView grid = found.findViewById(R.id.recyclerView);
        waitFor("documents named 租赁", () -> rows(grid) == 2);

        // Clearing the history hides the chip layout, while tv_history stays visible.
        click(search.findViewById(R.id.iv_clear));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_history).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.fluidLayout).getVisibility());
    }

    @Test
    public void memberQuotaTakesTheDocumentIntoMyFiles() {
        DocumentDetailActivity detail = openFirstDocument(documentTab(true), "立即购买");
        TextView buy = detail.findViewById(R.id.tv_buy);
        // The member account buys out of its quota without paying, so the label switches to the
        // view state and a success toast shows.
        click(buy);
        waitFor("taken", () -> "立即查看".equals(buy.getText().toString()));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());

        // Once the document is owned, the same button opens MyFileActivity instead of buying.
        click(buy);
        assertEquals(MyFileActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayUnpaidFailsAndPaidPutsTheDocumentInMyFiles() {
        // This account has no company, so tapping buy shows the two-answer dialog; tv_no offers
        // binding and tv_yes goes on to Alipay.
        DocumentDetailActivity detail = openFirstDocument(documentTab(false), "立即购买");
        click(detail.findViewById(R.id.tv_buy));
        assertEquals("立即绑定", text(choiceDialog(), R.id.tv_no));
        click(choiceDialog().findViewById(R.id.tv_yes));
        waitFor("payment answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // With this test answer the same flow completes: the label flips, PaySuccessActivity
        // starts and a success dialog shows.
        PayTask.setTestAnswer("9000");
        click(detail.findViewById(R.id.tv_buy));
        click(choiceDialog().findViewById(R.id.tv_yes));
        TextView buy = detail.findViewById(R.id.tv_buy);
        waitFor("bought", () -> "立即查看".equals(buy.getText().toString()));
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("购买成功", text(choiceDialog(), R.id.tv_title));
    }

    @Test
    public void myFileDownloadsToTheAccountsDocumentPathAndOpensForPreview() throws Exception {
        View tab = documentTab(true);
        // The file is recorded on the server first, so the detail screen opens already in the view
        // state.
        keepFirstDocument();
        DocumentDetailActivity detail = openFirstDocument(tab, "立即查看");
        click(detail.findViewById(R.id.tv_buy));
        MyFileActivity files = next(detail, MyFileActivity.class);
        RecyclerView list = files.findViewById(R.id.recyclerView);
        waitFor("my files", () -> list.getChildCount() == 1);

        // tv_look downloads the file and then shows a dialog, so once the dialog is up the file
        // must be on disk and start with the document's name.
        click(list.getChildAt(0).findViewById(R.id.tv_look));
        View saved = choiceDialog();
        assertTrue(new String(Files.readAllBytes(downloaded().toPath()), "UTF-8").startsWith("设备买卖合同（卖方版）"));

        // tv_no on the saved dialog starts a preview in WebViewActivity; building that activity
        // adds a TbsReaderView as the frame's last child.
        click(saved.findViewById(R.id.tv_no));
        Intent preview = shadowOf(files).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), preview.getComponent().getClassName());
        ViewGroup reader = Robolectric.buildActivity(WebViewActivity.class, preview).setup().get().findViewById(R.id.frameLayout);
        assertEquals("TbsReaderView", reader.getChildAt(reader.getChildCount() - 1).getClass().getSimpleName());

        // another account on the same phone downloads into its own folder
        loginWithoutCompany();
        keepFirstDocument();
        MyFileActivity other = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        RecyclerView otherList = other.findViewById(R.id.recyclerView);
        waitFor("the other account's files", () -> otherList.getChildCount() == 1);
        click(otherList.getChildAt(0).findViewById(R.id.tv_look));
        choiceDialog();
        assertTrue(downloaded().exists());
    }

    @Test
    public void myFilesKeepTheServersOrder() {
        TestSupport.login();
        String me = SharePreferenceUtil.getId(RuntimeEnvironment.getApplication());
        // Five files, 101 to 105, are seeded for this account with create_time rising by one each.
        backend.edit(db -> {
            for (int i = 1; i <= 5; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("customerId", me);
                f.addProperty("fileId", "10" + i);
                f.addProperty("name", "文书" + i);
                f.addProperty("url", "https://files.aliyuncs.com/doc-10" + i + ".txt");
                f.addProperty("create_time", String.valueOf(1700000000000L + i));
                db.getAsJsonArray("myFiles").add(f);
            }
        });
        MyFileActivity files = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        RecyclerView list = files.findViewById(R.id.recyclerView);
        waitFor("my files", () -> list.getChildCount() == 5);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 5; i++) names.append(text(list.getChildAt(i), R.id.tv_name)).append(' ');
        // The expected string is the reverse of insertion order, newest create_time first; the
        // list must show rows in the order they arrive.
        assertEquals("文书5 文书4 文书3 文书2 文书1 ", names.toString());
    }

    /** Where the first document lands for the account logged in now. */
    private File downloaded() {
        // The path is built from the current id; for an id of 42 it is
        // zgCache/document_cache/user_42/ followed by the document's name and .txt.
        return new File(Environment.getExternalStorageDirectory(), "zgCache/document_cache/user_" + SharePreferenceUtil.getId(main) + "/设备买卖合同（卖方版）.txt");
    }

    /** Takes the first document into the logged-in account's files, as viewing it does. */
    private void keepFirstDocument() {
        // The flag is a one-element array, so the anonymous subscriber can set it while the
        // variable itself stays final.
        boolean[] kept = {false};
        // The body names the current customer and file 101 with isDown true; only onCompleted sets
        // the flag, so an error leaves the wait below unsatisfied.
        App.getmApi().fileCustomerList(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                kept[0] = true;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult result) {
            }
        }, "{\"customerId\":\"" + SharePreferenceUtil.getId(main) + "\",\"fileId\":\"101\",\"isDown\":true,\"loadType\":1}");
        waitFor("file kept", () -> kept[0]);
    }

    @Test
    public void shareToWeChatTellsItIsNotInstalled() {
        DocumentDetailActivity detail = openFirstDocument(documentTab(true), "立即购买");
        // main_iv_etc opens the share dialog and ll_friend picks WeChat; the client is absent
        // under Robolectric, so a toast reports it.
        click(detail.findViewById(R.id.main_iv_etc));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_friend));
        assertEquals("您还未安装微信客户端，无法分享", ShadowToast.getTextOfLatestToast());
    }

    /** The content of the two-answer dialog once it shows. */
    private static View choiceDialog() {
        // Requiring tv_yes tells the two-answer dialog apart from a loading dialog that may be the
        // latest one shown.
        waitFor("choice dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes) != null);
        // The decor view is returned so callers can find tv_yes, tv_no and tv_title inside it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Logs in (the member account, or the one without a company) and opens the 文书 tab; returns its view. */
    private View documentTab(boolean member) {
        if (member) TestSupport.login();
        else loginWithoutCompany();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_document));
        // The document tab is a child fragment of the home fragment, so it has to be looked up
        // through the home fragment's child manager.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("TAB_MAIN");
        View tab = home.getChildFragmentManager().findFragmentByTag("TAB_MAIN_DOCUMENT").getView();
        RecyclerView grid = tab.findViewById(R.id.recyclerView);
        // The first type has five documents; rows() subtracts the footer.
        waitFor("documents", () -> rows(grid) == 5 && grid.getChildCount() > 1);
        return tab;
    }

    /** Opens the first document of the tab, once its button reads `state`. */
    private DocumentDetailActivity openFirstDocument(View tab, String state) {
        RecyclerView grid = tab.findViewById(R.id.recyclerView);
        // The button label is awaited, because whether the document is owned only becomes known
        // from the server reply.
        click(grid.getChildAt(0));
        DocumentDetailActivity detail = next(main, DocumentDetailActivity.class);
        TextView buy = detail.findViewById(R.id.tv_buy);
        waitFor("buy state", () -> state.equals(buy.getText().toString()));
        return detail;
    }

    /** The second seeded account: no company, so no member quota. */
    private static void loginWithoutCompany() {
        TestSupport.login("13900000001", "654321");
    }

    /** The screen `from` started last, of the expected class, created and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, and the class is checked before
        // the screen is built from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        waitFor(cls.getSimpleName(), () -> true);
        return activity;
    }

    /** Document rows in a list whose adapter adds a load-more footer. */
    private static int rows(RecyclerView grid) {
        // One adapter item is the footer, so an item count of 6 means 5 documents.
        return grid.getAdapter().getItemCount() - 1;
    }
}
