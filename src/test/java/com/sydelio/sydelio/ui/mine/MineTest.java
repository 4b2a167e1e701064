/*
 * Tests every entry on the profile tab: the header, the screens each entry opens, editing personal
 * info with a cropped avatar upload, business binding with two uploads, settings, feedback,
 * account log off, invitations, inviting friends, growth and points. openMine logs in by password,
 * opens the shell and waits for the profile to load. open builds each following screen from the
 * intent the last tap started. answer runs a screen that was started for a result and hands its
 * result back to the caller. pickPhoto and Gallery supply one photo to the album screen. get and
 * stored read the backend directly, to check what the app saved.
 */
package com.sydelio.sydelio.ui.mine;

import static com.sydelio.sydelio.TestSupport.click;
import static com.sydelio.sydelio.TestSupport.text;
import static com.sydelio.sydelio.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.TestSupport;
import com.sydelio.sydelio.event.UpdateMsgEvent;
import com.sydelio.sydelio.ui.activity.MainActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.ui.activity.login.LoginActivity;
import com.sydelio.sydelio.ui.activity.login.ModifyPwdActivity;
import com.sydelio.sydelio.ui.activity.mine.*;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.album.app.album.AlbumActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 7: each job of the profile tab, from MineFragment, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The backend base URL. get and stored add their paths to it.
     */
    private static final String API = System.getProperty("sydelio.api.url");
    /**
     * The photo file is static because the Gallery provider, which Robolectric builds, reads it
     * from the test.
     */
    private static File galleryPhoto;

    private MainActivity main;
    private View mine;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** A password login on the login screen. */
    private static LoginActivity logIn(LoginActivity login, String mobile, String password) {
        click(login.findViewById(R.id.tv_phone_code_login));
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_read_rule)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        return login;
    }

    private void openMine(String mobile, String password) {
        LoginActivity login = logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile, password);
        // Login counts as done once a Rong token is stored.
        waitFor("login", () -> StringUtil.checkStr(SharePreferenceUtil.getRongToken(login)));
        main = open(login, MainActivity.class);
        click(main.findViewById(R.id.rb_mine));
        // The profile tab's fragment view, found by its tag. The tests read and tap through this
        // view.
        mine = main.getSupportFragmentManager().findFragmentByTag("TAB_MINE").getView();
        // The profile has loaded once the binding status has text.
        waitFor("the profile", () -> StringUtil.checkStr(text(mine, R.id.tv_binding_status)));
    }

    private void openMine() {
        openMine(TestSupport.MOBILE, TestSupport.PASSWORD);
    }

    /** The screen the last tap on {@code from} started, built and shown. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // The intent is only peeked first, so a wrong screen fails the assertion; the next line
        // then consumes it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private <T extends Activity> T openFromMine(int id, Class<T> screen) {
        click(mine.findViewById(id));
        return open(main, screen);
    }

    /** Runs a screen started for a result and hands its result back. */
    private static Activity answer(Activity from, Class<? extends Activity> screen, java.util.function.Consumer<Activity> user) {
        // The request intent is peeked before open consumes it, because receiveResult needs the
        // same intent to match the request.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity opened = open(from, screen);
        user.accept(opened);
        waitFor(screen.getSimpleName() + " to answer", opened::isFinishing);
        // The finished screen's result code and data are delivered to the caller, just as the
        // system would deliver them.
        shadowOf(from).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return opened;
    }

    /** Taps {@code id}, then picks the gallery's one photo on the album's own screen. */
    private static File pickPhoto(Activity from, int id) throws Exception {
        // Creates a 600 by 400 PNG in the cache; the Gallery row points at this file.
        galleryPhoto = new File(from.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", galleryPhoto);
        // Registers Gallery under the "media" authority, so the album's media queries reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Storage permissions are granted first, so the album lists the photos without asking.
        shadowOf(from.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(from.findViewById(id));
        AlbumActivity album = open(from, AlbumActivity.class);
        RecyclerView grid = album.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        // The grid holds two items, with the one photo at position 1, which is the row tapped
        // next.
        waitFor("the gallery", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        click(row(grid, 1));
        waitFor("the album to answer", album::isFinishing);
        return galleryPhoto;
    }

    /** Picks the gallery photo for {@code id}, lets the crop screen answer, and returns the cropped file. */
    private static File pickAndCrop(Activity from, int id) throws Exception {
        pickPhoto(from, id);
        // The crop screen answers without any user action. Its output URI extra gives the path of
        // the cropped file.
        return new File(((Uri) answer(from, UCropActivity.class, crop -> { }).getIntent()
                .getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath());
    }

    /** The media store as the album reads it: one picture. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the projection the album asks for. The row's values fill those
            // columns in order, so they must follow the album's column order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only image URIs return the photo; any other URI gets an empty cursor.
            if (uri.toString().contains("images")) {
                cursor.addRow(new Object[]{galleryPhoto.getPath(), "Camera", "image/png", 1L, 0f, 0f, galleryPhoto.length()});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** GET on the replacement with the stored session. */
    private String get(String path) throws Exception {
        URLConnection c = new URL(API + path).openConnection();
        // Sends the stored token type and token, as the app does, so the server returns this
        // account's data.
        c.setRequestProperty("Authorization", SharePreferenceUtil.getTokenType(main) + " " + SharePreferenceUtil.getToken(main));
        try (InputStream in = c.getInputStream()) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        }
    }

    private static byte[] stored(String url) throws Exception {
        // Strips the media host prefix from the saved URL and reads the same object from the
        // backend's bucket path.
        try (InputStream in = new URL(API + "example-bucket/" + url.substring("https://media-bucket.example/".length())).openStream()) {
            return Okio.buffer(Okio.source(in)).readByteArray();
        }
    }

    /** A list row as laid out on screen. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out the list at 1080 by 1920 creates the view holders before one is
        // looked up.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String started(Activity from) {
        // Consumes the intent, so the next tap's screen is checked on its own.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void yes() {
        // Confirms the latest dialog through its yes button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
    }

    @Test
    public void headerFollowsTheAccountAndEachEntryOpensItsScreen() {
        openMine();
        assertEquals("张经理", text(mine, R.id.tv_name));
        assertEquals("已绑定", text(mine, R.id.tv_binding_status));
        assertEquals("企业VIP年卡", text(mine, R.id.tv_open_vip));
        // The stored nickname is overwritten, so only a reload from the server can bring the real
        // name back.
        SharePreferenceUtil.saveNickname(main, "旧昵称");
        // the pull gesture ends in onRefreshBegin; its scroll animation never settles on a paused clock
        PtrFrameLayout ptr = mine.findViewById(R.id.ptrFrameLayout);
        ((PtrHandler) ReflectionHelpers.getField(ptr, "mPtrHandler")).onRefreshBegin(ptr);
        // Calling onRefreshBegin starts the same reload a pull gesture would start.
        waitFor("pull to refresh", () -> "张经理".equals(text(mine, R.id.tv_name)));
        SharePreferenceUtil.saveNickname(main, "旧昵称");
        // The update event must reload the header as well; the nickname is reset first, so this
        // check stands on its own.
        EventBus.getDefault().post(new UpdateMsgEvent());
        waitFor("UpdateMsgEvent", () -> "张经理".equals(text(mine, R.id.tv_name)));

        // ids and screens are parallel arrays: each tap at index i must start the screen at the
        // same index.
        int[] ids = {R.id.iv_avatar, R.id.iv_setting, R.id.tv_invite_friend, R.id.tv_grow, R.id.tv_integral, R.id.fl_my_tijian,
                R.id.fl_my_file, R.id.fl_my_lecture, R.id.fl_bind_business, R.id.fl_idea_feedback, R.id.fl_legal_admonition,
                R.id.tv_open_vip, R.id.fl_invitation};
        Class<?>[] screens = {PersonalInfoActivity.class, SettingActivity.class, InviteFriendsActivity.class, GrowActivity.class,
                IntegralActivity.class, WebViewActivity.class, MyFileActivity.class, MyLectureActivity.class, BindBusinessActivity.class,
                SuggestionActivity.class, LegalAdmonitionActivity.class, OpenVipActivity.class, MyInvitationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(mine.findViewById(ids[i]));
            // started consumes each intent, so every loop step sees only the screen its own tap
            // started.
            assertEquals(screens[i].getName(), started(main));
        }
        click(mine.findViewById(R.id.tv_ticket));
        // The ticket entry only shows a not-yet-open toast and starts no screen.
        assertEquals("此功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoEditsTheCustomerAndUploadsACroppedAvatar() throws Exception {
        openMine();
        PersonalInfoActivity info = openFromMine(R.id.iv_avatar, PersonalInfoActivity.class);
        View root = info.getWindow().getDecorView();
        // The customer has loaded once the sex field has text.
        waitFor("the customer", () -> "男".equals(text(root, R.id.tv_sex)));
        click(root.findViewById(R.id.fl_nickname));
        answer(info, ModifyInfoInputActivity.class, edit -> {
            type(edit, R.id.et, "张总");
            click(edit.findViewById(R.id.main_tv_right));
        });
        waitFor("the nickname", () -> "张总".equals(text(root, R.id.tv_nickname)));
        // The new nickname has reached the server, not only the screen.
        assertTrue(get("api-customer/customer/current/app").contains("\"nickname\":\"张总\""));

        File cropped = pickAndCrop(info, R.id.fl_avatar);
        // The stored avatar path changes to an uploaded path under headimg_files/cus/ once the
        // upload is done.
        waitFor("the avatar", () -> SharePreferenceUtil.getAvatarPath(info).contains("headimg_files/cus/"));
        String url = SharePreferenceUtil.getAvatarPath(info);
        // The stored object must match the cropped file byte for byte, so the crop result itself
        // was uploaded.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), stored(url));
        assertTrue(get("api-customer/customer/current/app").contains("\"headImgUrl\":\"" + url + "\""));
        // The profile header picks up the new nickname as well.
        waitFor("the header", () -> "张总".equals(text(mine, R.id.tv_name)));
    }

    @Test
    public void bindBusinessAsksForEachFieldThenBindsWithTheUploadedLicence() throws Exception {
        // This account has no business bound, so the binding entry starts empty.
        openMine("13900000001", "654321");
        assertEquals("未绑定", text(mine, R.id.tv_binding_status));
        BindBusinessActivity bind = openFromMine(R.id.fl_bind_business, BindBusinessActivity.class);
        click(bind.findViewById(R.id.tv_commit));
        // Commit checks the fields in order; with all fields empty the company name comes first.
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.fl_company_name, R.id.fl_address, R.id.fl_mobile, R.id.fl_personal_name};
        String[] values = {"示例律所", "郑州市中原区", "13900000001", "李会计"};
        for (int i = 0; i < fields.length; i++) {
            // Copied into a local so the lambda can capture it.
            String value = values[i];
            click(bind.findViewById(fields[i]));
            answer(bind, ModifyInfoInputActivity.class, edit -> {
                type(edit, R.id.et, value);
                click(edit.findViewById(R.id.main_tv_right));
            });
        }
        click(bind.findViewById(R.id.tv_commit));
        // Once the text fields are filled, the industry type is the next missing field.
        assertEquals("请选择行业类型", ShadowToast.getTextOfLatestToast());
        click(bind.findViewById(R.id.fl_type));
        answer(bind, IndustryListActivity.class, list -> {
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            waitFor("the industries", () -> rows.getAdapter().getItemCount() > 1);
            click(row(rows, 0));
        });
        // The company image is cropped, but the licence is passed on uncropped from the album.
        File cropped = pickAndCrop(bind, R.id.fl_avatar);
        pickPhoto(bind, R.id.fl_business_license);
        // with the image store out of reach both uploads fail, and the screen is free for another try
        String store = System.setProperty("sydelio.oss.url", "http://127.0.0.1:1");
        try {
            ShadowToast.reset();
            click(bind.findViewById(R.id.tv_commit));
            // Each upload shows its own failure toast, so two toasts mean both uploads failed.
            waitFor("both uploads to fail", () -> ShadowToast.shownToastCount() == 2);
        } finally {
            System.setProperty("sydelio.oss.url", store);
        }
        // No dialog is left showing after the failures, so the commit button can be tapped again.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        click(bind.findViewById(R.id.tv_commit));
        waitFor("the binding", bind::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The binding has been sent for review, and the header status changes to match.
        waitFor("the header", () -> "审核中".equals(text(mine, R.id.tv_binding_status)));
        String tenant = get("api-customer/tenant/" + SharePreferenceUtil.getCompanyId(main));
        // The regex pulls the businessLicense URL out of the tenant JSON.
        String url = tenant.replaceAll(".*\"businessLicense\":\"([^\"]+)\".*", "$1");
        // The licence must match the original photo, and the tenant image must match the cropped
        // file.
        assertArrayEquals(Files.readAllBytes(galleryPhoto.toPath()), stored(url));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), stored(tenant.replaceAll(".*\"tenantImg\":\"([^\"]+)\".*", "$1")));
    }

    @Test
    public void settingsShowCacheAndVersionOpenAboutUsAndLogOut() {
        openMine();
        SettingActivity setting = openFromMine(R.id.iv_setting, SettingActivity.class);
        View root = setting.getWindow().getDecorView();
        // The version label shows the app's version name.
        assertEquals("当前版本：1.0.0", text(root, R.id.tv_app_version));
        assertTrue(StringUtil.checkStr(text(root, R.id.tv_cache_size)));
        click(root.findViewById(R.id.fl_clean_cache));
        // Confirming the dialog clears the cache and shows the cleared toast.
        yes();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        click(root.findViewById(R.id.fl_modify_pwd));
        assertEquals(ModifyPwdActivity.class.getName(), started(setting));

        click(root.findViewById(R.id.fl_about_us));
        AboutUsActivity about = open(setting, AboutUsActivity.class);
        // About Us has loaded once its version check reports that the app is up to date.
        waitFor("the version check", () -> "当前已是最新版本".equals(text(about.getWindow().getDecorView(), R.id.tv_version_info)));
        click(about.findViewById(R.id.tv_rule_private));
        // The privacy link opens a screen with Constants.RULE_PRIVATE as its apiPath extra.
        assertEquals(Constants.RULE_PRIVATE, shadowOf(about).getNextStartedActivity().getStringExtra("apiPath"));

        click(root.findViewById(R.id.tv_logout));
        yes();
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        // The shell, not the settings screen, starts the login screen after logout, and the token
        // is cleared.
        assertEquals(LoginActivity.class.getName(), started(main));
        assertEquals("", SharePreferenceUtil.getToken(main));
    }

    @Test
    public void feedbackNeedsTextThenIsSent() {
        openMine();
        SuggestionActivity suggestion = openFromMine(R.id.fl_idea_feedback, SuggestionActivity.class);
        click(suggestion.findViewById(R.id.tv_submit));
        // An empty feedback is refused at once, and the screen stays open.
        assertEquals("您还没有填写反馈呢！", ShadowToast.getTextOfLatestToast());
        type(suggestion, R.id.et_suggestion, "希望增加合同模板");
        click(suggestion.findViewById(R.id.tv_submit));
        // Sending the feedback finishes the screen.
        waitFor("the feedback", suggestion::isFinishing);
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedOffAccountCanNoLongerLogIn() {
        openMine();
        SettingActivity setting = openFromMine(R.id.iv_setting, SettingActivity.class);
        click(setting.findViewById(R.id.fl_log_off));
        LogOffActivity logOff = open(setting, LogOffActivity.class);
        assertEquals("用户昵称：张经理", text(logOff.getWindow().getDecorView(), R.id.tv_nickname));
        assertEquals("绑定企业名称：郑州示例科技有限公司", text(logOff.getWindow().getDecorView(), R.id.tv_company_name));
        click(logOff.findViewById(R.id.tv_next));
        CheckLogOffActivity check = open(logOff, CheckLogOffActivity.class);
        click(check.findViewById(R.id.tv_commit));
        yes();
        // The shell starts the next screen once the account is gone, so the wait is on the shell.
        waitFor("the session to end", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        LoginActivity login = logIn(open(main, LoginActivity.class), TestSupport.MOBILE, TestSupport.PASSWORD);
        // Logging in again with the same credentials is refused with the number-not-registered
        // toast, and no screen opens.
        waitFor("the refusal", () -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aPendingInvitationIsAccepted() {
        openMine();
        MyInvitationActivity list = openFromMine(R.id.fl_invitation, MyInvitationActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for at least two invitations; the first one must still be pending.
        waitFor("the invitations", () -> rows.getAdapter().getItemCount() >= 2);
        View first = row(rows, 0);
        assertEquals("邀请函(未接受)", text(first, R.id.tv_title));
        click(first);
        InvitationActivity invitation = open(list, InvitationActivity.class);
        View root = invitation.getWindow().getDecorView();
        click(root.findViewById(R.id.tv_accept));
        // Accepting changes the status label once the server answers.
        waitFor("the acceptance", () -> "已接受".equals(text(root, R.id.tv_status)));
        click(root.findViewById(R.id.tv_address));
        // The address tap passes the latitude on with a 1e-6 tolerance.
        assertEquals(34.7726, shadowOf(invitation).getNextStartedActivity().getDoubleExtra("lat", 0), 1e-6);
    }

    @Test
    public void inviteFriendsShowsTheShareAndTheInvited() {
        openMine();
        InviteFriendsActivity invite = openFromMine(R.id.tv_invite_friend, InviteFriendsActivity.class);
        View root = invite.getWindow().getDecorView();
        waitFor("the share", () -> "邀请好友，免费领取企业VIP".equals(text(root, R.id.tv_share_title)));
        RecyclerView rows = invite.findViewById(R.id.recyclerView);
        // Exactly one invited person is listed.
        waitFor("the invited", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("李会计", text(row(rows, 0), R.id.tv_name));
        click(root.findViewById(R.id.tv_share_friend));
        // The share tap shows the client-not-installed toast and shares nothing.
        assertEquals("您还未安装微信客户端，无法分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void growPointsAndExchangesOpen() {
        openMine();
        GrowActivity grow = openFromMine(R.id.tv_grow, GrowActivity.class);
        assertEquals("我的成长", text(grow.getWindow().getDecorView(), R.id.main_tv_title));
        IntegralActivity integral = openFromMine(R.id.tv_integral, IntegralActivity.class);
        // The points grid lists eleven items.
        assertEquals(11, ((android.widget.GridView) integral.findViewById(R.id.gridView)).getAdapter().getCount());
        click(integral.findViewById(R.id.fl_exchange_list));
        ExchangeListActivity exchanges = open(integral, ExchangeListActivity.class);
        assertEquals(4, ((com.google.android.material.tabs.TabLayout) exchanges.findViewById(R.id.tabLayout)).getTabCount());
        RecyclerView rows = exchanges.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // The first exchange tab's list is checked with no wait, so its eight rows must already be
        // there.
        assertEquals(8, rows.getAdapter().getItemCount());
        click(row(rows, 0).findViewById(R.id.tv_exchange));
        IntegralExchangeActivity exchange = open(exchanges, IntegralExchangeActivity.class);
        click(exchange.findViewById(R.id.tv_pay));
        assertEquals(PaySuccessActivity.class.getName(), started(exchange));
        // Paying with points opens PaySuccessActivity and finishes the exchange screen.
        assertTrue(exchange.isFinishing());
    }
}
