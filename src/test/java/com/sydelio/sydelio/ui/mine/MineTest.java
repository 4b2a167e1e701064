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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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

    private static final String API = System.getProperty("sydelio.api.url");
    private static File galleryPhoto;

    private MainActivity main;
    private View mine;

    @Before
    public void setUp() {
        TestSupport.backend();
        // SharePreferenceUtil keeps the first test's preferences in a static field
        ReflectionHelpers.setStaticField(SharePreferenceUtil.class, "sp", null);
    }

    private void openMine(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_phone_code_login));
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_read_rule)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        waitFor("login", () -> StringUtil.checkStr(SharePreferenceUtil.getRongToken(login)));
        main = open(login, MainActivity.class);
        click(main.findViewById(R.id.rb_mine));
        mine = main.getSupportFragmentManager().findFragmentByTag("TAB_MINE").getView();
        waitFor("the profile", () -> StringUtil.checkStr(text(mine, R.id.tv_binding_status)));
    }

    private void openMine() {
        openMine(TestSupport.MOBILE, TestSupport.PASSWORD);
    }

    /** The screen the last tap on {@code from} started, built and shown. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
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
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity opened = open(from, screen);
        user.accept(opened);
        waitFor(screen.getSimpleName() + " to answer", opened::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return opened;
    }

    /** Taps {@code id}, then picks the gallery's one photo on the album's own screen. */
    private static File pickPhoto(Activity from, int id) throws Exception {
        galleryPhoto = new File(from.getCacheDir(), "photo" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", galleryPhoto);
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(from.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(from.findViewById(id));
        AlbumActivity album = open(from, AlbumActivity.class);
        RecyclerView grid = album.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        waitFor("the gallery", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        waitFor("the album to answer", album::isFinishing);
        return galleryPhoto;
    }

    /** The media store as the album reads it: one picture. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().contains("images")) {
                cursor.addRow(new Object[]{galleryPhoto.getPath(), "Camera", "image/png", 1L, 0f, 0f, galleryPhoto.length()});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** GET on the replacement with the stored session. */
    private String get(String path) throws Exception {
        URLConnection c = new URL(API + path).openConnection();
        c.setRequestProperty("Authorization", SharePreferenceUtil.getTokenType(main) + " " + SharePreferenceUtil.getToken(main));
        try (InputStream in = c.getInputStream()) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        }
    }

    private static byte[] stored(String url) throws Exception {
        try (InputStream in = new URL(API + "example-bucket/" + url.substring("https://media-bucket.example/".length())).openStream()) {
            return Okio.buffer(Okio.source(in)).readByteArray();
        }
    }

    private static void yes() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
    }

    @Test
    public void headerFollowsTheAccountAndEachEntryOpensItsScreen() {
        openMine();
        assertEquals("张经理", text(mine, R.id.tv_name));
        assertEquals("已绑定", text(mine, R.id.tv_binding_status));
        assertEquals("企业VIP年卡", text(mine, R.id.tv_open_vip));
        SharePreferenceUtil.saveNickname(main, "旧昵称");
        // the pull gesture ends in onRefreshBegin; its scroll animation never settles on a paused clock
        PtrFrameLayout ptr = mine.findViewById(R.id.ptrFrameLayout);
        ((PtrHandler) ReflectionHelpers.getField(ptr, "mPtrHandler")).onRefreshBegin(ptr);
        waitFor("pull to refresh", () -> "张经理".equals(text(mine, R.id.tv_name)));
        SharePreferenceUtil.saveNickname(main, "旧昵称");
        EventBus.getDefault().post(new UpdateMsgEvent());
        waitFor("UpdateMsgEvent", () -> "张经理".equals(text(mine, R.id.tv_name)));

        int[] ids = {R.id.iv_avatar, R.id.iv_setting, R.id.tv_invite_friend, R.id.tv_grow, R.id.tv_integral, R.id.fl_my_tijian,
                R.id.fl_my_file, R.id.fl_my_lecture, R.id.fl_bind_business, R.id.fl_idea_feedback, R.id.fl_legal_admonition,
                R.id.tv_open_vip, R.id.fl_invitation};
        Class<?>[] screens = {PersonalInfoActivity.class, SettingActivity.class, InviteFriendsActivity.class, GrowActivity.class,
                IntegralActivity.class, WebViewActivity.class, MyFileActivity.class, MyLectureActivity.class, BindBusinessActivity.class,
                SuggestionActivity.class, LegalAdmonitionActivity.class, OpenVipActivity.class, MyInvitationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(mine.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(mine.findViewById(R.id.tv_ticket));
        assertEquals("此功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoEditsTheCustomerAndUploadsACroppedAvatar() throws Exception {
        openMine();
        PersonalInfoActivity info = openFromMine(R.id.iv_avatar, PersonalInfoActivity.class);
        View root = info.getWindow().getDecorView();
        waitFor("the customer", () -> "男".equals(text(root, R.id.tv_sex)));
        click(root.findViewById(R.id.fl_nickname));
        answer(info, ModifyInfoInputActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.et)).setText("张总");
            click(edit.findViewById(R.id.main_tv_right));
        });
        waitFor("the nickname", () -> "张总".equals(text(root, R.id.tv_nickname)));
        assertTrue(get("api-customer/customer/current/app").contains("\"nickname\":\"张总\""));

        pickPhoto(info, R.id.fl_avatar);
        File cropped = new File(((Uri) answer(info, UCropActivity.class, crop -> { }).getIntent()
                .getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath());
        waitFor("the avatar", () -> SharePreferenceUtil.getAvatarPath(info).contains("headimg_files/cus/"));
        String url = SharePreferenceUtil.getAvatarPath(info);
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), stored(url));
        assertTrue(get("api-customer/customer/current/app").contains("\"headImgUrl\":\"" + url + "\""));
        waitFor("the header", () -> "张总".equals(text(mine, R.id.tv_name)));
    }

    @Test
    public void bindBusinessAsksForEachFieldThenBindsWithTheUploadedLicence() throws Exception {
        openMine("13900000001", "654321");
        assertEquals("未绑定", text(mine, R.id.tv_binding_status));
        BindBusinessActivity bind = openFromMine(R.id.fl_bind_business, BindBusinessActivity.class);
        click(bind.findViewById(R.id.tv_commit));
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.fl_company_name, R.id.fl_address, R.id.fl_mobile, R.id.fl_personal_name};
        String[] values = {"示例律所", "郑州市中原区", "13900000001", "李会计"};
        for (int i = 0; i < fields.length; i++) {
            String value = values[i];
            click(bind.findViewById(fields[i]));
            answer(bind, ModifyInfoInputActivity.class, edit -> {
                ((EditText) edit.findViewById(R.id.et)).setText(value);
                click(edit.findViewById(R.id.main_tv_right));
            });
        }
        click(bind.findViewById(R.id.tv_commit));
        assertEquals("请选择行业类型", ShadowToast.getTextOfLatestToast());
        click(bind.findViewById(R.id.fl_type));
        answer(bind, IndustryListActivity.class, list -> {
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            waitFor("the industries", () -> rows.getAdapter().getItemCount() > 1);
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            click(rows.findViewHolderForAdapterPosition(0).itemView);
        });
        pickPhoto(bind, R.id.fl_business_license);
        click(bind.findViewById(R.id.tv_commit));
        waitFor("the binding", bind::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        waitFor("the header", () -> "审核中".equals(text(mine, R.id.tv_binding_status)));
        String tenant = get("api-customer/tenant/" + SharePreferenceUtil.getCompanyId(main));
        assertTrue(tenant.contains("示例律所"));
        String url = tenant.replaceAll(".*\"businessLicense\":\"([^\"]+)\".*", "$1");
        assertArrayEquals(Files.readAllBytes(galleryPhoto.toPath()), stored(url));
    }
}
