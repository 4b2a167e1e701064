/*
 * Shows and edits the user's profile, using the values in SharePreferenceUtil storage as the
 * source for the display. initUiAndListener draws the stored values right away. initData fetches
 * the customer record with the stored token, writes the nickname, avatar, sex and address back to
 * storage, and redraws. Every edit goes through save, which sends one field with the user id. On
 * success save stores the new value, redraws and posts UpdateMsgEvent. Changing the avatar takes
 * four steps: pick, square crop, upload of the cropped file, then a save of its address.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.GainRongTokenBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.OSSTokenGetBean;
import com.sydelio.sydelio.event.UpdateMsgEvent;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.UploadOSSUtils;
import com.sydelio.sydelio.utils.img.AlbumUtils;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 个人信息：头像、昵称、性别、手机号、地址
 */
public class PersonalInfoActivity extends BaseActivity {

    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSex;
    private TextView tvMobile;
    private TextView tvAddress;

    @Override
    protected int initContentView() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("个人信息");
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvSex = findViewById(R.id.tv_sex);
        tvMobile = findViewById(R.id.tv_mobile);
        tvAddress = findViewById(R.id.tv_address);

        // Picks one image and hands it to UCrop for a 1:1 crop of at most 400x400, written to a
        // timestamped file in the public pictures directory; the result comes back in
        // onActivityResult under UCrop.REQUEST_CROP.
        findViewById(R.id.fl_avatar).setOnClickListener(v -> AlbumUtils.imgSinglePick(this).onResult(photos -> {
            if (!photos.isEmpty() && photos.get(0).getPath() != null) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // Creates the output directory if it is missing, so UCrop has somewhere to write.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                UCrop.Options options = new UCrop.Options();
                options.setHideBottomControls(true);
                options.setToolbarColor(Color.BLACK);
                options.setStatusBarColor(Color.BLACK);
                options.setToolbarTitle("图片裁剪");
                UCrop.of(Uri.fromFile(new File(photos.get(0).getPath())), Uri.fromFile(new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg")))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(400, 400)
                        .withOptions(options)
                        .start(this);
            }
        }).start());
        // The nickname and address edits open the input screen with the current text, and their
        // results are told apart by the same 1001 and 1002 codes checked in onActivityResult.
        findViewById(R.id.fl_nickname).setOnClickListener(v -> ModifyInfoInputActivity.startActivity(this, "修改昵称", tvNickname.getText().toString(), 1001));
        findViewById(R.id.fl_address).setOnClickListener(v -> ModifyInfoInputActivity.startActivity(this, "修改地址", tvAddress.getText().toString(), 1002));
        findViewById(R.id.fl_sex).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{"男", "女"}, (dialog, which) -> save("sex", String.valueOf(which + 1)))
                .show());
        showMsg();
    }

    @Override
    protected void initData() {
        addSubscription(App.getmApi().gainRongToken(new HttpSubscriber<GainRongTokenBean>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onNext(GainRongTokenBean bean) {
                // Needs both the reply and its customer; otherwise the stored values and the
                // screen stay as they are.
                if (bean != null && bean.customer != null) {
                    SharePreferenceUtil.saveNickname(PersonalInfoActivity.this, bean.customer.nickname);
                    SharePreferenceUtil.saveAvatarPath(PersonalInfoActivity.this, bean.customer.headImgUrl);
                    // sex is stored as a string so showMsg can compare it with "1" and "2".
                    SharePreferenceUtil.saveSex(PersonalInfoActivity.this, String.valueOf(bean.customer.sex));
                    SharePreferenceUtil.saveAddress(PersonalInfoActivity.this, bean.customer.address);
                    showMsg();
                }
            }
        }, SharePreferenceUtil.getToken(this)));
    }

    private void showMsg() {
        GlideLoader.load(SharePreferenceUtil.getAvatarPath(this), this, ivAvatar);
        tvNickname.setText(SharePreferenceUtil.getNickname(this));
        String sex = SharePreferenceUtil.getSex(this);
        // Any sex value other than "1" or "2", including none, shows as blank.
        tvSex.setText("1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "");
        tvMobile.setText(SharePreferenceUtil.getMobile(this));
        tvAddress.setText(SharePreferenceUtil.getAddress(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent ends here, so a cancelled edit or crop does nothing.
        if (data == null) {
            return;
        }
        // The input screen's results are matched on resultCode alone and are checked before the
        // crop branch.
        if (resultCode == 1001) {
            save("nickname", data.getStringExtra("msg"));
        } else if (resultCode == 1002) {
            save("address", data.getStringExtra("msg"));
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri uri = UCrop.getOutput(data);
            if (uri != null) {
                uploadAvatar(new File(uri.getPath()));
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable error = UCrop.getError(data);
            if (error != null) {
                error.printStackTrace();
            }
        }
    }

    /**
     * 头像上传 OSS 后保存其地址
     */
    private void uploadAvatar(File avatar) {
        // The loading dialog stays up through the token fetch, the upload and the save. Every
        // failure path closes it, and after a successful upload save is the one that closes it.
        loadingShow("头像上传中");
        addSubscription(App.getmApi().getOSSToken(new HttpSubscriber<OSSTokenGetBean>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDismiss();
            }

            @Override
            public void onNext(OSSTokenGetBean token) {
                if (token == null) {
                    loadingDismiss();
                    return;
                }
                // The key is built as folder / username / today as yyyyMMdd / avatar + current
                // millis + .jpg, e.g. with username u1:
                // CUSTOMER_AVATAR_PATH/u1/<yyyyMMdd>/avatar<millis>.jpg.
                String key = Constants.CUSTOMER_AVATAR_PATH + File.separator + SharePreferenceUtil.getUsername(PersonalInfoActivity.this)
                        + File.separator + new SimpleDateFormat("yyyyMMdd").format(new Date()) + File.separator + "avatar" + System.currentTimeMillis() + ".jpg";
                UploadOSSUtils uploadOSSUtils = new UploadOSSUtils();
                uploadOSSUtils.setUploadListener(new UploadOSSUtils.OnUploadListener() {
                    @Override
                    public void uploadSuccess() {
                        // The callbacks are not assumed to run on the main thread, so the save
                        // goes back through runOnUiThread; the stored value is a fixed base
                        // address followed by the key.
                        runOnUiThread(() -> save("headImgUrl", "https://media-bucket.example/" + key));
                    }

                    @Override
                    public void uploadFailed() {
                        // On failure the dialog is closed here, since save never runs.
                        runOnUiThread(() -> {
                            loadingDismiss();
                            Toa.showShort("头像上传失败");
                        });
                    }

                    @Override
                    public void progress(int progress) {

                    }
                });
                // Runs the upload on a new thread so the call stays off the main thread.
                new Thread(() -> uploadOSSUtils.upLoad(token, avatar.getAbsolutePath(), key)).start();
            }
        }));
    }

    /**
     * 修改一项用户信息，成功后同步本地存储并通知刷新
     */
    private void save(String field, String value) {
        Map<String, Object> body = new HashMap<>();
        // The body carries only the user id and the one changed field, e.g. id plus "sex": "2".
        body.put("id", SharePreferenceUtil.getId(this));
        body.put(field, value);
        loadingShow("信息保存中");
        addSubscription(App.getmApi().updateCustomer(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult == null) {
                    return;
                }
                // Local storage changes only on code "0". field decides which stored value is
                // updated; an unmatched field updates nothing but still redraws and notifies.
                if ("0".equals(httpResult.resp_code)) {
                    switch (field) {
                        case "nickname":
                            SharePreferenceUtil.saveNickname(PersonalInfoActivity.this, value);
                            break;
                        case "sex":
                            SharePreferenceUtil.saveSex(PersonalInfoActivity.this, value);
                            break;
                        case "address":
                            SharePreferenceUtil.saveAddress(PersonalInfoActivity.this, value);
                            break;
                        case "headImgUrl":
                            SharePreferenceUtil.saveAvatarPath(PersonalInfoActivity.this, value);
                            break;
                    }
                    showMsg();
                    // Tells subscribers on the default EventBus that the profile changed.
                    EventBus.getDefault().post(new UpdateMsgEvent());
                }
                // The server's message is shown after success and failure alike, when there is
                // one.
                if (StringUtil.checkStr(httpResult.resp_msg)) {
                    Toa.showShort(httpResult.resp_msg);
                }
            }
        }, new Gson().toJson(body)));
    }
}
