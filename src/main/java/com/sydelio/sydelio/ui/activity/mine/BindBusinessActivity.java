/*
 * Lets a user view, edit and submit the details of a company tied to their account, then save them
 * with a bind or an update request. initUiAndListener reads the binding status and company id from
 * the launching intent, and initData loads any existing details into the views. onViewClicked
 * opens input, industry, album and crop screens, whose results return through onActivityResult. On
 * submit, newly picked images upload on background threads, each result is posted to mHandler, and
 * once every picked image has a remote path the handler sends the save request and closes the
 * screen.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.OSSTokenGetBean;
import com.sydelio.sydelio.bean.OSSUploadStateBean;
import com.sydelio.sydelio.bean.TenantBindBean;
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
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * 绑定企业Activity
 */
public class BindBusinessActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    /**
     * Whether this button shows, and its label, depend on bindingStatus (set in getData).
     */
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Business license file picked in this session; null until one is picked, and when non-null it
     * is uploaded on submit.
     */
    private File companyLicense;
    /**
     * Cropped avatar file written by UCrop; null until a crop succeeds, and when non-null it is
     * uploaded on submit.
     */
    private File avatar;
    /**
     * Compared against "1", "2" and "-1"; "-1" makes the save a new binding, any other value an
     * update of companyId.
     */
    private String bindingStatus;
    /**
     * Id of the existing company; when empty, getData skips loading and the form starts blank.
     */
    private String companyId;
    /**
     * Comes from the loaded company or from IndustryListActivity, and is sent with the save
     * request.
     */
    private String industryId;
    /**
     * Remote URL of the uploaded avatar; set only by a successful upload and reset to null
     * whenever a new avatar is cropped, so an older upload cannot satisfy the save check.
     */
    private String avatarPath = null;
    /**
     * Remote URL of the uploaded license, kept in the same way as avatarPath.
     */
    private String companyPath = null;
    /**
     * Name of the crop output file, built from the current time in seconds.
     */
    private String fileName;
    /**
     * Recomputed in mHandler after every message; when true the save request is sent.
     */
    boolean canBind;
    /**
     * Set together with avatar when a crop succeeds and never cleared, so whenever it is true
     * avatar is non-null; isCompanyUp pairs with companyLicense in the same way.
     */
    boolean isAvatarUp = false;
    boolean isCompanyUp = false;

    @Override
    protected int initContentView() {
        return R.layout.activity_bind_business;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("绑定企业");
        // Assumes the intent carries extras and a non-null "bindingStatus", since getData calls
        // equals on it.
        bindingStatus = getIntent().getExtras().getString("bindingStatus");
        companyId = getIntent().getExtras().getString("id");
    }

    @Override
    protected void initData() {
        getData();
    }


    /**
     * 从服务器获取企业信息
     */
    private void getData() {
        // Status "1" hides the submit button, "2" shows it as resubmit; any other value leaves the
        // button as the layout sets it.
        if (bindingStatus.equals("1")) {
            tvCommit.setVisibility(View.GONE);
        } else if (bindingStatus.equals("2")) {
            tvCommit.setVisibility(View.VISIBLE);
            tvCommit.setText("重新提交");
        }
        // Loads details only when a company id exists, showing the loading dialog until
        // onFinished.
        if (StringUtil.checkStr(companyId)) {
            loadingShow();
            addSubscription(App.getmApi().getTenantInfo(new HttpSubscriber<TenantBindBean.TenantBean>() {
                @Override
                public void onNext(TenantBindBean.TenantBean tenantBean) {
                    if (tenantBean != null) {
                        // The server images are only displayed; avatar and companyLicense stay
                        // null, so they are not uploaded again and the save leaves the image
                        // fields unset unless new ones are picked.
                        String avatarUrl = tenantBean.tenantImg;
                        String businessLicense = tenantBean.businessLicense;
                        GlideLoader.load(avatarUrl, BindBusinessActivity.this, ivAvatar);
                        GlideLoader.load(businessLicense, BindBusinessActivity.this, ivBusinessLicense);
                        tvAddress.setText(StringUtil.checkStr(tenantBean.address) ? tenantBean.address : "");
                        tvCompanyName.setText(StringUtil.checkStr(tenantBean.tenantName) ? tenantBean.tenantName : "");
                        tvMobile.setText(StringUtil.checkStr(tenantBean.leaderMobile) ? tenantBean.leaderMobile : "");
                        tvPersonalName.setText(StringUtil.checkStr(tenantBean.leader) ? tenantBean.leader : "");
                        tvType.setText(StringUtil.checkStr(tenantBean.industryName) ? tenantBean.industryName : "");
                        // Kept so a save without picking a new industry still sends the loaded
                        // one.
                        industryId = tenantBean.industryId;
                    }
                }

                @Override
                public void onFinished() {
                    loadingDismiss();
                }
            }, companyId));
        }
    }

    @OnClick({R.id.fl_company_name, R.id.fl_address, R.id.fl_mobile, R.id.fl_avatar, R.id.fl_personal_name,
            R.id.fl_type, R.id.tv_commit, R.id.fl_business_license})
    public void onViewClicked(View view) {
        // Text fields open ModifyInfoInputActivity with request codes 1001 to 1004, and the
        // industry row uses 1005; onActivityResult applies what comes back.
        switch (view.getId()) {
            case R.id.fl_company_name://公司名称
                ModifyInfoInputActivity.startActivity(this, "修改企业名称", tvCompanyName.getText().toString(), 1001);
                break;
            case R.id.fl_address://公司地址
                ModifyInfoInputActivity.startActivity(this, "修改公司地址", tvAddress.getText().toString(), 1002);
                break;
            case R.id.fl_mobile://电话
                ModifyInfoInputActivity.startActivity(this, "修改手机号", tvMobile.getText().toString(), 1003);
                break;
            case R.id.fl_avatar://头像
                // The avatar is cropped before use; only the crop result (handled in
                // onActivityResult) sets avatar.
                AlbumUtils.imgSinglePick(BindBusinessActivity.this).onResult(photos -> {
                    if (!photos.isEmpty()) {
                        String photoPath = photos.get(0).getPath();
                        if (photoPath != null) {
                            // The crop output goes to the public Pictures directory, which is
                            // created first if it does not exist.
                            File dir = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // Seconds, not milliseconds: a time of 1700000123456 ms gives
                            // "avatar_1700000123.jpg".
                            fileName = "avatar_" + System.currentTimeMillis() / 1000 + ".jpg";
                            Uri destinationUri = Uri.fromFile(new File(dir, fileName));
                            UCrop.Options options = new UCrop.Options();
                            options.setHideBottomControls(true);
                            options.setToolbarColor(Color.BLACK);
                            options.setStatusBarColor(Color.BLACK);
                            options.setToolbarTitle("图片裁剪");
                            // Crops to a 1:1 square no larger than 400 by 400 pixels; the result
                            // returns with UCrop.REQUEST_CROP.
                            UCrop.of(Uri.fromFile(new File(photoPath)), destinationUri)
                                    .withAspectRatio(1, 1)
                                    .withMaxResultSize(400, 400)
                                    .withOptions(options)
                                    .start(this);
                        }
                    }
                }).start();
                break;
            case R.id.fl_business_license:
                // The license is used as picked, with no crop step.
                AlbumUtils.imgSinglePick(BindBusinessActivity.this).onResult(photos -> {
                    if (!photos.isEmpty()) {
                        String licensePath = photos.get(0).getPath();
                        GlideLoader.load(licensePath, this, ivBusinessLicense);
                        // Clearing companyPath forces this new file to be uploaded before the save
                        // check can pass.
                        companyLicense = new File(licensePath);
                        isCompanyUp = true;
                        companyPath = null;
                    }
                }).start();
                break;
            case R.id.fl_personal_name://法人姓名
                ModifyInfoInputActivity.startActivity(this, "修改法人信息", tvPersonalName.getText().toString(), 1004);
                break;
            case R.id.fl_type://行业类型
                startActivityForResult(new Intent(this, IndustryListActivity.class), 1005);
                break;
            case R.id.tv_commit://提交
                String companyName = tvCompanyName.getText().toString();
                String address = tvAddress.getText().toString();
                String phone = tvMobile.getText().toString();
                String personName = tvPersonalName.getText().toString();
                String type = tvType.getText().toString();
                // Fields are checked in screen order; the first empty one shows a toast and stops
                // the submit with nothing sent.
                if (!StringUtil.checkStr(companyName)) {
                    Toa.showShort("请输入公司名称");
                    return;
                }
                if (!StringUtil.checkStr(address)) {
                    Toa.showShort("请输入公司地址");
                    return;
                }
                if (!StringUtil.checkStr(phone)) {
                    Toa.showShort("请输入公司电话");
                    return;
                }
                if (!StringUtil.checkStr(personName)) {
                    Toa.showShort("请输入法人姓名");
                    return;
                }
                if (!StringUtil.checkStr(type)) {
                    Toa.showShort("请选择行业类型");
                    return;
                }
                // With no new images there is nothing to upload, so message 3 goes straight to
                // mHandler, where both flags are false, both paths null, and canBind becomes true.
                if (avatar == null && companyLicense == null) {
                    Message msg = new Message();
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                } else {
                    // This dialog stays open until mHandler either saves or reports a failed
                    // upload.
                    loadingShow("图片上传中");
                    addSubscription(App
                            .getmApi()
                            .getOSSToken(new HttpSubscriber<OSSTokenGetBean>() {
                                @Override
                                public void onNext(OSSTokenGetBean ossTokenGetBean) {
                                    // A null token starts no upload, so the dialog is closed here.
                                    if (ossTokenGetBean != null) {
                                        if (avatar != null) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                            // Object key: avatar folder, username, the current day
                                            // as yyyyMMdd, then "avatar" plus the time in
                                            // milliseconds and ".jpg".
                                            String avatarImgUrl = Constants.COMPANY_AVATAR_PATH + File.separator + SharePreferenceUtil
                                                    .getUsername(BindBusinessActivity.this) + File.separator + sdf.format(new Date(System
                                                    .currentTimeMillis())) + File.separator + "avatar" + System.currentTimeMillis() + ".jpg";
                                            // Carries the outcome to mHandler: type 1 is success
                                            // with path set, type 2 is failure.
                                            OSSUploadStateBean ossStatus = new OSSUploadStateBean();
                                            UploadOSSUtils uploadOSSUtils = new UploadOSSUtils();
                                            uploadOSSUtils.setUploadListener(new UploadOSSUtils.OnUploadListener() {
                                                @Override
                                                public void progress(int progress) {
                                                    Log.d("BindBusinessActivity", "avatar_progress:" + progress);
                                                }

                                                @Override
                                                public void uploadSuccess() {
                                                    ossStatus.type = 1;
                                                    // The stored URL is a fixed base address followed by
                                                    // the object key.
                                                    ossStatus.path = "https://media-bucket.example/" + avatarImgUrl;
                                                    Message msg = new Message();
                                                    // Message 1 marks an avatar result; the license uses
                                                    // 2.
                                                    msg.what = 1;
                                                    msg.obj = ossStatus;
                                                    mHandler.sendMessage(msg);
                                                }

                                                @Override
                                                public void uploadFailed() {
                                                    ossStatus.type = 2;
                                                    Message msg = new Message();
                                                    msg.what = 1;
                                                    msg.obj = ossStatus;
                                                    mHandler.sendMessage(msg);
                                                }
                                            });
                                            // The upload runs on its own thread; its listener
                                            // reaches the UI only by posting to mHandler.
                                            new Thread(() -> uploadOSSUtils.upLoad(ossTokenGetBean, avatar.getAbsolutePath(), avatarImgUrl)).start();
                                        }
                                        // Independent of the avatar branch, so both uploads may
                                        // run at once and their messages may arrive in either
                                        // order.
                                        if (companyLicense != null) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                            // Same key layout as the avatar, under the company
                                            // file folder with a "company_license" prefix.
                                            String companyLicenseUrl = Constants.COMPANY_FILE_PATH + File.separator + SharePreferenceUtil.getUsername
                                                    (BindBusinessActivity.this) + File.separator + sdf.format(new Date(System.currentTimeMillis
                                                    ())) + File.separator + "company_license" + System.currentTimeMillis() + ".jpg";
                                            OSSUploadStateBean ossStatus = new OSSUploadStateBean();
                                            UploadOSSUtils uploadOSSUtils = new UploadOSSUtils();
                                            uploadOSSUtils.setUploadListener(new UploadOSSUtils.OnUploadListener() {
                                                @Override
                                                public void progress(int progress) {
                                                    Log.d("BindBusinessActivity", "company_progress:" + progress);
                                                }

                                                @Override
                                                public void uploadSuccess() {
                                                    ossStatus.type = 1;
                                                    ossStatus.path = "https://media-bucket.example/" + companyLicenseUrl;
                                                    Message msg = new Message();
                                                    msg.what = 2;
                                                    msg.obj = ossStatus;
                                                    mHandler.sendMessage(msg);
                                                }

                                                @Override
                                                public void uploadFailed() {
                                                    ossStatus.type = 2;
                                                    Message msg = new Message();
                                                    msg.what = 2;
                                                    msg.obj = ossStatus;
                                                    mHandler.sendMessage(msg);
                                                }
                                            });
                                            // Started the same way as the avatar upload, reporting
                                            // through message 2.
                                            new Thread(() -> uploadOSSUtils.upLoad(ossTokenGetBean, companyLicense.getAbsolutePath(), companyLicenseUrl)).start();
                                        }
                                    } else {
                                        loadingDismiss();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // No upload was started, so nothing else closes the dialog.
                                    super.onError(e);
                                    loadingDismiss();
                                }

                                // Does nothing, so finishing the token request leaves the dialog
                                // open while uploads run.
                                @Override
                                public void onFinished() {
                                }
                            }));
                }
                break;
            default:
                break;
        }
    }

    /**
     * ActivityResult回调
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data nothing changes, including fields and the avatar.
        if (data != null) {
            String result = data.getStringExtra("msg");
            // Selects the field by result code rather than request code; each branch writes an
            // empty string when the returned text is empty.
            switch (resultCode) {
                case 1001:
                    tvCompanyName.setText(!StringUtil.checkStr(result) ? "" : result);
                    break;
                case 1002:
                    tvAddress.setText(!StringUtil.checkStr(result) ? "" : result);
                    break;
                case 1003:
                    tvMobile.setText(!StringUtil.checkStr(result) ? "" : result);
                    break;
                case 1004:
                    tvPersonalName.setText(!StringUtil.checkStr(result) ? "" : result);
                    break;
                case 1005:
                    tvType.setText(!StringUtil.checkStr(result) ? "" : result);
                    // The industry screen also returns its id, which the save request sends.
                    industryId = data.getStringExtra("id");
                    break;
            }
            if (resultCode == RESULT_OK) {
                // A successful crop replaces the avatar and clears avatarPath, so the new file
                // must be uploaded before saving.
                if (requestCode == UCrop.REQUEST_CROP) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try {
                            // The crop output is a file URI, so it converts straight back to a
                            // File.
                            avatar = new File(new URI(String.valueOf(resultUri)));
                            ivAvatar.setImageURI(resultUri);
                            isAvatarUp = true;
                            avatarPath = null;
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // A crop error is only printed; the avatar and its flag stay unchanged.
                final Throwable cropError = UCrop.getError(data);
                try {
                    throw cropError;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        }
    }

    /**
     * Created while the activity is constructed, so messages from the upload threads are handled
     * on the main thread, where views and fields can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 carries the avatar result, 2 the license result, and 3 carries nothing;
            // every message then runs the save check below.
            switch (msg.what) {
                case 1:
                    OSSUploadStateBean avatarState = (OSSUploadStateBean) msg.obj;
                    // A failed upload leaves avatarPath null, so canBind stays false; the loading
                    // dialog closes with the toast, and a new submit uploads again.
                    if (avatarState.type == 1) {
                        avatarPath = avatarState.path;
                    } else {
                        loadingDismiss();
                        Toa.showShort("头像上传失败");
                    }
                    break;
                case 2:
                    // Handled like the avatar: failure leaves companyPath null, closes the dialog
                    // and shows a toast.
                    OSSUploadStateBean licenseState = (OSSUploadStateBean) msg.obj;
                    if (licenseState.type == 1) {
                        companyPath = licenseState.path;
                    } else {
                        loadingDismiss();
                        Toa.showShort("营业执照上传失败");
                    }
                    break;
                case 3:
                    break;
            }
            // Each picked image needs an uploaded path, and each unpicked one must have none. With
            // both picked and the avatar message first, avatarPath is set but companyPath is still
            // null, so canBind is false; the license message then makes it true.
            if (isAvatarUp && isCompanyUp) {
                canBind = StringUtil.checkStr(avatarPath) && avatar != null && StringUtil.checkStr(companyPath) &&
                        companyLicense != null;
            } else if (isAvatarUp && !isCompanyUp) {
                canBind = StringUtil.checkStr(avatarPath) && avatar != null && !StringUtil.checkStr(companyPath) && companyLicense == null;
            } else if (!isAvatarUp && isCompanyUp) {
                canBind = !StringUtil.checkStr(avatarPath) && avatar == null && StringUtil.checkStr(companyPath) && companyLicense != null;

            } else {
                // Reached by message 3, the submit with no new images, which saves at once.
                canBind = !StringUtil.checkStr(avatarPath) && avatar == null && !StringUtil.checkStr(companyPath) && companyLicense == null;

            }
            // Swaps the upload dialog for a saving dialog.
            if (canBind) {
                loadingDismiss();
                loadingShow("信息保存中");
                TenantBindBean bindBean = new TenantBindBean();
                bindBean.customerId = SharePreferenceUtil.getId(BindBusinessActivity.this);
                TenantBindBean.TenantBean tenantBean = new TenantBindBean.TenantBean();
                // Image fields are filled only with freshly uploaded paths; otherwise they stay
                // unset in the request.
                if (avatar != null && StringUtil.checkStr(avatarPath)) {//有头像
                    tenantBean.tenantImg = avatarPath;
                }
                if (companyLicense != null && StringUtil.checkStr(companyPath)) {
                    tenantBean.businessLicense = companyPath;
                }
                tenantBean.address = tvAddress.getText().toString();
                tenantBean.industryId = industryId;
                tenantBean.industryName = tvType.getText().toString();
                tenantBean.leader = tvPersonalName.getText().toString();
                tenantBean.leaderMobile = tvMobile.getText().toString();
                tenantBean.operateType = "cus";
                tenantBean.tenantName = tvCompanyName.getText().toString();
                bindBean.tenant = tenantBean;
                // "-1" sends the whole TenantBindBean to tenantBinding; any other status sends a
                // map of customerId and tenant, with the company id, to tenantUpdate.
                if (bindingStatus.equals("-1")) {//未绑定过
                    String json = new Gson().toJson(bindBean);
                    Subscription subscribe = App
                            .getmApi()
                            .tenantBinding(new Subscriber<HttpResult>() {
                                @Override
                                public void onCompleted() {
                                    // Closes the saving dialog when the request completes.
                                    loadingDismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    loadingDismiss();
                                    Toa.showShort("信息保存失败，请稍后再试");
                                }

                                @Override
                                public void onNext(HttpResult httpResult) {
                                    // On a non-null result, the server message is shown if
                                    // present, UpdateMsgEvent is posted for other subscribers, and
                                    // the screen closes; a null result leaves the screen open.
                                    if (httpResult != null) {
                                        if (StringUtil.checkStr(httpResult.resp_msg))
                                            Toa.showShort(httpResult.resp_msg);
                                        EventBus.getDefault().post(new UpdateMsgEvent());
                                        finish();
                                    }
                                }
                            }, json);
                    addSubscription(subscribe);
                } else {//绑定过
                    Map<String, Object> tenantMap = new HashMap<>();
                    // Only the update request carries the company id.
                    tenantBean.id = companyId;
                    tenantMap.put("customerId", SharePreferenceUtil.getId(BindBusinessActivity.this));
                    tenantMap.put("tenant", tenantBean);
                    String json = new Gson().toJson(tenantMap);
                    Subscription subscribe = App
                            .getmApi()
                            .tenantUpdate(new Subscriber<HttpResult>() {
                                @Override
                                public void onCompleted() {
                                    // Closes the saving dialog in the same way as the binding
                                    // request.
                                    loadingDismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    loadingDismiss();
                                    Toa.showShort("信息保存失败，请稍后再试");
                                }

                                @Override
                                public void onNext(HttpResult httpResult) {
                                    if (httpResult != null) {
                                        if (StringUtil.checkStr(httpResult.resp_msg))
                                            Toa.showShort(httpResult.resp_msg);
                                        // As with binding, subscribers are told before the screen
                                        // closes.
                                        EventBus.getDefault().post(new UpdateMsgEvent());
                                        finish();
                                    }
                                }
                            }, json);
                    addSubscription(subscribe);
                }
            }
        }
    };

}
