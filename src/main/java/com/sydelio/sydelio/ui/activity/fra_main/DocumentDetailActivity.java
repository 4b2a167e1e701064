/*
 * Shows one document's details from a DocumentDetailBean passed in the launching Intent, lets the
 * user share it to WeChat, and handles buying or viewing it. initUiAndListener fills the banner,
 * prices and description from the bean. initData then loads recommended documents into the grid
 * and asks the server whether the file is already owned, which sets the buy button's label. That
 * label is the state onViewClicked branches on: "立即购买" runs the docCanUse check, and either
 * records the file directly or goes to an Alipay order built in buyDocument. The Alipay result
 * comes back from a worker thread through mHandler, which reads the price, order number, file name
 * and file id that buyDocument stored in fields just before paying.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.AliPayCreateBean;
import com.sydelio.sydelio.bean.CanUseBean;
import com.sydelio.sydelio.bean.DocumentDetailBean;
import com.sydelio.sydelio.bean.DocumentWaterMarkBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.mine.BindBusinessActivity;
import com.sydelio.sydelio.ui.activity.mine.MyFileActivity;
import com.sydelio.sydelio.ui.activity.mine.OpenVipActivity;
import com.sydelio.sydelio.ui.activity.mine.PaySuccessActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.WXShareManager;
import com.sydelio.sydelio.utils.XLog;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.sydelio.sydelio.widget.ShowTipsChoiceDialog;
import com.sydelio.sydelio.widget.UnScrollGridView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描    述: 文档详情Activity
 */

public class DocumentDetailActivity extends BaseActivity {


    /**
     * These views are injected by ButterKnife through the ids given in each annotation, and
     * onViewClicked is bound to tv_buy the same way.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_price_present)
    TextView tvPricePresent;
    @BindView(R.id.tv_price_past)
    TextView tvPricePast;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.gridView)
    UnScrollGridView gridView;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.main_iv_etc)
    ImageView mainIvEtc;
    private WXShareManager shareManager;
    /**
     * Built lazily by initShowDialog and then reused for every later tap on a banner thumbnail.
     */
    private Dialog showImgDialog;
    /**
     * Set once from the Intent in initUiAndListener; the requests, share actions and purchase code
     * all read its id, file_id, name and prices.
     */
    private DocumentDetailBean bean;
    private List<DocumentWaterMarkBean> bigWaterList;

    /**
     * Passes the bean as a Serializable extra under "data", the key initUiAndListener reads back;
     * tapping a grid item uses this to open a new detail page for that document.
     */
    public static void startActivity(Activity activity, DocumentDetailBean bean) {
        Intent intent = new Intent(activity, DocumentDetailActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    /**
     * Reads the bean from the Intent and renders everything that needs no network call: title,
     * share icon, thumbnail banner, prices and description.
     */
    @Override
    protected void initUiAndListener() {
        // A null listener still marks the bottom bar as clickable, so taps on it are consumed
        // there instead of reaching the views beneath it.
        flBottom.setOnClickListener(null);
        shareManager = new WXShareManager();
        shareManager.initWXShare(this);
        bean = (DocumentDetailBean) getIntent().getSerializableExtra("data");

        mainIvEtc.setVisibility(View.VISIBLE);
        GlideLoader.load(R.mipmap.icon_web_share, this, mainIvEtc);
        // The lambda reads bean when tapped, not now. Example: bean.id 12 and document_type_id 3
        // give DOCUMENT_SHARE_URL followed by "id=12&type=3".
        mainIvEtc.setOnClickListener(v -> initShareDialog(Constants.DOCUMENT_SHARE_URL + "id=" + bean.id + "&type=" + bean.document_type_id));
        if (bean != null) {
            // Falls back to the fixed title "文书详情" when the document name is empty.
            setTitle(StringUtil.checkStr(bean.document_name) ? bean.document_name : "文书详情");
            if (StringUtil.checkStr(bean.small_watermark)) {
                // small_watermark holds a JSON array of DocumentWaterMarkBean; the parsed list
                // feeds the banner, and GlideImageLoader later casts each item back to that type.
                List<DocumentWaterMarkBean> watermarks = new Gson().fromJson(bean.small_watermark, new TypeToken<List<DocumentWaterMarkBean>>() {
                }.getType());
                // The banner is configured and started only when at least one thumbnail exists,
                // paging every 3000 ms; otherwise it is left untouched.
                if (watermarks != null && watermarks.size() > 0) {
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(watermarks);
                    banner.setDelayTime(3000);
                    banner.start();
                }
            }
            if (StringUtil.checkStr(bean.watermark)) {
                // The large-image list is kept in a field because initShowDialog shows its first
                // entry when a thumbnail is tapped; it stays null when watermark is empty.
                bigWaterList = new Gson().fromJson(bean.watermark, new TypeToken<List<DocumentWaterMarkBean>>() {
                }.getType());
            }
            // A sale_price of 0 is shown as "¥0" without priceFormat, and any other value goes
            // through priceFormat; the same rule repeats for tvPrice and in DocumentAdapter.
            tvPricePresent.setText("¥" + (bean.sale_price == 0 ? "0" : StringUtil.priceFormat(bean.sale_price)));
            // For free documents the struck-through original price is blanked; otherwise
            // display_price is shown unformatted after the "¥" sign.
            tvPricePast.setText(bean.sale_price == 0 ? "" : "¥" + bean.display_price);
            tvPricePast.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvName.setText(StringUtil.checkStr(bean.document_name) ? bean.document_name : "");
            // The four leading spaces indent the first line of the description; an empty
            // description shows "暂无描述" instead.
            tvDescribe.setText(StringUtil.checkStr(bean.details) ? ("    " + bean.details) : "    暂无描述");
            tvPrice.setText("¥" + (bean.sale_price == 0 ? "0" : StringUtil.priceFormat(bean.sale_price)));
        }
    }

    /**
     * Issues two independent requests, both registered with addSubscription: guessNeed fills the
     * recommendation grid for this document's id and type, and initBuyStatus sets the button
     * label.
     */
    @Override
    protected void initData() {
        addSubscription(App.getmApi().guessNeed(new HttpSubscriber<List<DocumentDetailBean>>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onNext(List<DocumentDetailBean> documentDetailBeans) {
                // A null or empty recommendation list leaves the grid with no adapter, so it shows
                // nothing.
                if (documentDetailBeans != null && !documentDetailBeans.isEmpty()) {
                    DocumentAdapter adapter = new DocumentAdapter(documentDetailBeans);
                    gridView.setAdapter(adapter);
                }
            }
        }, bean.id, bean.document_type_id));
        initBuyStatus();
    }

    /**
     * Asks fileIsDown, using the bean's file_id, whether this file is already owned. It is called
     * from initData and again from onRestart, so the label is current after returning from other
     * screens.
     */
    private void initBuyStatus() {
        addSubscription(App.getmApi().fileIsDown(new Subscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> httpResult) {
                if (httpResult != null) {
                    // Only the exact reply "noExist" yields "立即购买"; an empty datas or any other
                    // string yields "立即查看". For example, "noExist" leads to buy and "" leads to
                    // view. A null result or an error leaves the label unchanged.
                    if (!StringUtil.checkStr(httpResult.datas) || !httpResult.datas.equals("noExist")) {
                        tvBuy.setText("立即查看");
                    } else {
                        tvBuy.setText("立即购买");
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, bean.file_id));
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_document_detail;
    }

    /**
     * Builds a new full-screen share sheet on each call; url is the page link sent to WeChat.
     */
    private void initShareDialog(String url) {
        View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_course_detail_share, null);
        FrameLayout fl_touch_dismiss = shareView.findViewById(R.id.fl_touch_dismiss);
        TextView tvCancel = shareView.findViewById(R.id.tv_cancel);
        LinearLayout ll_friend = shareView.findViewById(R.id.ll_friend);
        LinearLayout ll_friend_circle = shareView.findViewById(R.id.ll_friend_circle);
        Dialog dialog = new Dialog(this, R.style.loading_dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            //能够使window的所有边缘到边缘，即可以直接访问非安全区域，但系统栏仍然保持可见和可交互
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Clearing the decor padding and using MATCH_PARENT for width and height makes the
            // layout cover the whole screen, so fl_touch_dismiss receives taps outside the sheet
            // content.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.alpha_dialog);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        dialog.setContentView(shareView);
        // Both share buttons dismiss the sheet first and then call shareWebToWX with the same
        // title, description and url; they differ only in the boolean, which is true here and
        // false for the circle button.
        ll_friend.setOnClickListener(v -> {
            dialog.dismiss();
            shareManager.shareWebToWX(DocumentDetailActivity.this,bean.document_name, bean.details, null, url, true, "文书分享");
        });
        ll_friend_circle.setOnClickListener(v -> {
            dialog.dismiss();
            shareManager.shareWebToWX(DocumentDetailActivity.this,bean.document_name, bean.details, null, url, false, "文书分享");
        });
        fl_touch_dismiss.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Builds the large-image dialog once and caches it in showImgDialog. Later taps only call show
     * again, so the image is loaded from bigWaterList on the first call only.
     */
    private void initShowDialog() {
        if (showImgDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_look_water_mark, null);
            ImageView imageView = dialogView.findViewById(R.id.imageView);
            // Only the first large image is used, whichever banner page was tapped. With no large
            // images the dialog shows an empty ImageView that closes only through back, since the
            // dialog is cancelable.
            if (bigWaterList != null && !bigWaterList.isEmpty()) {
                GlideLoader.load(bigWaterList.get(0).url, this, imageView);
                imageView.setOnClickListener(v -> {
                    if (showImgDialog != null && showImgDialog.isShowing()) {
                        showImgDialog.dismiss();
                    }
                });
            }
            showImgDialog = new Dialog(this, R.style.loading_dialog);
            showImgDialog.setCancelable(true);
            Window window = showImgDialog.getWindow();
            if (window != null) {
                //能够使window的所有边缘到边缘，即可以直接访问非安全区域，但系统栏仍然保持可见和可交互
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.alpha_dialog);
                window.setBackgroundDrawableResource(R.color.transparent);
            }
            showImgDialog.setContentView(dialogView);
        }
        showImgDialog.show();
    }

    /**
     * Runs when the activity returns from being stopped, for example after MyFileActivity or the
     * payment screens, so the owned/not-owned label is queried again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initBuyStatus();
    }

    /**
     * The no-argument Handler constructor is called during field initialisation, so the Handler is
     * bound to the looper of the thread creating the activity, the main thread, and handleMessage
     * may update views. Only what == 1, posted by buyDocument's pay thread, is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the Map returned by PayTask.payV2 on the pay thread.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    // Alipay's resultStatus string is mapped to a local code; a status not listed
                    // keeps -1 and so lands in the "支付失败" branch below.
                    int alipayStatus = -1;
                    switch (resultStatus) {
                        case "9000": // 订单支付成功
                            alipayStatus = 0;
                            break;
                        case "4000": // 订单支付失败
                            alipayStatus = 3;
                            break;
                        case "6001": // 用户中途取消
                            alipayStatus = 4;
                            break;
                        case "6002": // 网络连接出错
                            alipayStatus = 5;
                            break;
                        case "8000": // 正在处理中
                            alipayStatus = 1;
                            break;
                        case "6004": // 支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                            alipayStatus = 2;
                            break;
                        default:
                            break;
                    }
                    switch (alipayStatus) {
                        // On success, PaySuccessActivity starts with the stored price and order
                        // number, and two server calls are chained: fileCustomerListOne with the
                        // stored fileId, then, only if that replies resp_code "0",
                        // fileCustomerList with bean.file_id. The loading indicator shown here is
                        // hidden only by the second call's onCompleted or onError.
                        case 0:
                            loadingShow();
                            PaySuccessActivity.startActivity(DocumentDetailActivity.this, price, orderNumber);
                            Map<String, Object> map = new HashMap<>();
                            map.put("customerId", SharePreferenceUtil.getId(DocumentDetailActivity.this));
                            map.put("fileId", fileId);
                            map.put("isDown", true);
                            map.put("loadType", 1);
                            String json = new Gson().toJson(map);
                            Subscription subscription = App.getmApi().fileCustomerListOne(new Subscriber<HttpResult>() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(HttpResult httpResult1) {
                                    if (httpResult1 != null) {
                                        if (httpResult1.resp_code.equals("0")) {
                                            if (httpResult1.resp_code.equals("0")) {
                                                Map<String, Object> map1 = new HashMap<>();
                                                map1.put("customerId", SharePreferenceUtil.getId(DocumentDetailActivity.this));
                                                map1.put("fileId", bean.file_id);
                                                map1.put("isDown", true);
                                                map1.put("loadType", 1);
                                                String json1 = new Gson().toJson(map1);
                                                Subscription subscription1 = App.getmApi().fileCustomerList(new Subscriber<HttpResult>() {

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
                                                        if (httpResult != null) {
                                                            if (httpResult.resp_code.equals("0")) {
                                                                if (httpResult.resp_code.equals("0")) {
                                                                    // After the second call succeeds, the label becomes
                                                                    // "立即查看" and a confirm dialog offers to open
                                                                    // MyFileActivity. The message names the document
                                                                    // through fileName, set by buyDocument.
                                                                    tvBuy.setText("立即查看");
                                                                    ShowTipsChoiceDialog dialog = new ShowTipsChoiceDialog(DocumentDetailActivity.this);
                                                                    dialog.setYesListener(v -> {
                                                                        dialog.dismiss();
                                                                        startActivity(MyFileActivity.class);
                                                                    });
                                                                    dialog.showConfimDialog("购买成功", "您已成功购买《" + fileName + "》文书,点击确认前往我的文件列表查看并下载！", "前往", "取消");
                                                                } else {
                                                                    Toa.showShort(httpResult.resp_msg);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }, json1);
                                                addSubscription(subscription1);
                                            }
                                        }
                                    }
                                }
                            }, json);
                            addSubscription(subscription);
                            break;
                        // Codes 1 and 2, from "8000" and "6004", show no message, since the
                        // payment outcome is not final.
                        case 1:
                        case 2:
                            break;
                        default:
                            Toa.showShort("支付失败");
                            break;
                    }
                    // The raw result map is logged for every Alipay result, whatever its status.
                    XLog.d(TAG, result.toString());

                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * The banner calls displayImage for each object given to setImages, and the only list passed
     * there is the parsed small_watermark, so path is a DocumentWaterMarkBean.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            DocumentWaterMarkBean markBean = (DocumentWaterMarkBean) path;
            // With a url, the thumbnail is drawn with corner radius 8 and a tap opens the
            // large-image dialog; without one, the placeholder drawable is shown and a tap only
            // toasts "暂无大图".
            if (StringUtil.checkStr(markBean.url)) {
                GlideLoader.roundCorner(markBean.url, DocumentDetailActivity.this, imageView, 8);
                imageView.setOnClickListener(v -> initShowDialog());
            } else {
                GlideLoader.roundCorner(R.mipmap.bac_document_list_item, DocumentDetailActivity.this, imageView, 8);
                imageView.setOnClickListener(v -> Toa.showShort("暂无大图"));
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            return new ImageView(context);
        }
    }

    /**
     * Binds recommended documents into item_document_detail_list_inner using the same price rules
     * as the header. The bean parameter of convert hides the activity field, so each click handler
     * opens the tapped item.
     */
    private class DocumentAdapter extends CommonAdapter<DocumentDetailBean> {

        DocumentAdapter(List<DocumentDetailBean> mDatas) {
            super(DocumentDetailActivity.this, R.layout.item_document_detail_list_inner, mDatas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, DocumentDetailBean bean, int position) {
            // Each time the first cell is bound, the outer ScrollView is reset to the top.
            if (position == 0) {
                scrollView.scrollTo(0, 0);
            }
            TextView tvName = viewHolder.getView(R.id.tv_name);
            TextView tvPricePast = viewHolder.getView(R.id.tv_price_past);
            ImageView imgView = viewHolder.getView(R.id.img);
            TextView tvPricePresent = viewHolder.getView(R.id.tv_price_present);
            tvName.setText(StringUtil.checkStr(bean.document_name) ? bean.document_name : "");
            tvPricePresent.setText("¥" + (bean.sale_price == 0 ? "0" : StringUtil.priceFormat(bean.sale_price)));
            tvPricePast.setText(bean.sale_price == 0 ? "" : "¥" + bean.display_price);
            tvPricePast.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Each bind parses small_watermark again and uses only the first entry's url; a
            // missing string, an empty list or an empty url all fall back to
            // bac_document_list_item.
            if (StringUtil.checkStr(bean.small_watermark)) {
                List<DocumentWaterMarkBean> watermarks = new Gson().fromJson(bean.small_watermark, new TypeToken<List<DocumentWaterMarkBean>>() {
                }.getType());
                if (watermarks != null && watermarks.size() > 0 && StringUtil.checkStr(watermarks.get(0).url)) {
                    GlideLoader.load(watermarks.get(0).url, DocumentDetailActivity.this, imgView);
                } else {
                    GlideLoader.load(R.mipmap.bac_document_list_item, DocumentDetailActivity.this, imgView);
                }
            } else {
                GlideLoader.load(R.mipmap.bac_document_list_item, DocumentDetailActivity.this, imgView);
            }
            // Tapping a recommendation opens a new instance of this activity on top, with that
            // item's bean.
            viewHolder.getConvertView().setOnClickListener(v -> DocumentDetailActivity.startActivity(DocumentDetailActivity.this, bean));
        }
    }


    /**
     * The branch depends on the button text set by initBuyStatus or by a completed purchase: only
     * "立即购买" (after trim) starts buying, and any other label opens MyFileActivity.
     */
    @OnClick(R.id.tv_buy)
    public void onViewClicked() {
        if (tvBuy.getText().toString().trim().equals("立即购买")) {
            loadingShow();
            // docCanUse receives the file id as a string. resp_code "0" lets the file be recorded
            // directly with fileCustomerList, with no payment step; any other code opens the
            // choice dialog below.
            addSubscription(App.getmApi().docCanUse(new Subscriber<HttpResult<CanUseBean>>() {
                @Override
                public void onNext(HttpResult<CanUseBean> httpResult) {
                    if (httpResult != null) {
                        if (httpResult.resp_code.equals("0")) {
                            // The body is JSON with customerId, fileId, isDown true and loadType
                            // 1, the same shape mHandler sends after a successful Alipay payment.
                            Map<String, Object> map = new HashMap<>();
                            map.put("customerId", SharePreferenceUtil.getId(DocumentDetailActivity.this));
                            map.put("fileId", bean.file_id);
                            map.put("isDown", true);
                            map.put("loadType", 1);
                            String json = new Gson().toJson(map);
                            Subscription subscription = App.getmApi().fileCustomerList(new Subscriber<HttpResult>() {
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
                                    if (httpResult != null) {
                                        if (httpResult.resp_code.equals("0")) {
                                            if (httpResult.resp_code.equals("0")) {
                                                Toa.showShort("购买成功");
                                                tvBuy.setText("立即查看");
                                            } else {
                                                Toa.showShort(httpResult.resp_msg);
                                            }
                                        }
                                    }
                                }
                            }, json);
                            addSubscription(subscription);
                        } else {
                            // The yes button pays through buyDocument. The no button's text and
                            // target depend on datas.isBindTenant: true shows "开通会员" and opens
                            // OpenVipActivity, and false shows "立即绑定" and leads to business
                            // binding.
                            ShowTipsChoiceDialog dialog = new ShowTipsChoiceDialog(DocumentDetailActivity.this);
                            dialog.setYesListener(v -> {
                                dialog.dismiss();
                                loadingShow();
                                buyDocument(bean);
                            });
                            dialog.setNoListener(v1 -> {
                                dialog.dismiss();
                                loadingDismiss();
                                if (httpResult.datas.isBindTenant) {
                                    startActivity(OpenVipActivity.class);
                                } else {
                                    // A binding status of "0" only shows a toast saying the review
                                    // is in progress; any other status is passed to
                                    // BindBusinessActivity together with the stored company id.
                                    String bindingStatus = SharePreferenceUtil.getBindingStatus(DocumentDetailActivity.this);
                                    if (bindingStatus.equals("0")) {
                                        Toa.showShort("企业信息正在审核中，请耐心等待！");
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bindingStatus", bindingStatus);
                                        bundle.putString("id", SharePreferenceUtil.getCompanyId(DocumentDetailActivity.this));
                                        startActivity(BindBusinessActivity.class, bundle);
                                    }
                                }

                            });
                            // Closing the dialog without a choice also hides the loading indicator
                            // shown when the button was tapped.
                            dialog.setCloseListener(v1 -> {
                                loadingDismiss();
                                dialog.dismiss();
                            });
                            String msg;
                            String noText;
                            if (httpResult.datas.isBindTenant) {
                                noText = "开通会员";
                                msg = "您的下载次数已经用完了，如需继续下载，请开通会员或直接购买文书。";
                            } else {
                                noText = "立即绑定";
                                msg = "您好，现在绑定企业可享受更省钱的会员价购买，并可升级到活动期间每日5次的会员尊享下载次数！";
                            }
                            dialog.showConfimDialog("友情提示", msg, "我要付钱买", noText);
                        }
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }


            }, bean.file_id + ""));
        } else {
            startActivity(MyFileActivity.class);
        }
    }

    /**
     * Requests an Alipay order string from the server and pays it on a worker thread, with the
     * result returning through mHandler. It first stores the price, order number, file name and
     * file id in fields, because the handler needs them after payment.
     */
    private void buyDocument(DocumentDetailBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("body", bean.document_name);
        map.put("subject", "文书");
        map.put("totalAmount", bean.sale_price);
        // The trade number is "DOC", then the current time to the millisecond as 17 digits
        // (yyyyMMddHHmmssSSS), then the customer id, so attempts by one customer in different
        // milliseconds get different numbers.
        map.put("outTradeNo", "DOC" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis())) + SharePreferenceUtil.getId(this));
        Map<String, Object> aliPayParam = new HashMap<>();
        aliPayParam.put("customerId", SharePreferenceUtil.getId(this));
        aliPayParam.put("fileId", bean.file_id);
        // passbackParams carries customerId and fileId as a JSON string nested inside the order
        // JSON.
        map.put("passbackParams", new Gson().toJson(aliPayParam));
        price = bean.sale_price;
        orderNumber = (String) map.get("outTradeNo");
        fileName = bean.document_name;
        fileId = bean.file_id + "";
        String json = new Gson().toJson(map);
        Subscription subscription = App.getmApi().getAliOrderInfo(new HttpSubscriber<AliPayCreateBean>() {
            @Override
            public void onFinished() {
                // Hides the loading indicator shown by the dialog's yes button once the order
                // request ends, whether or not an order was returned.
                loadingDismiss();
            }

            @Override
            public void onNext(AliPayCreateBean aliPayCreateBean) {
                if (aliPayCreateBean != null) {
                    Runnable payRunnable = () -> {
                        PayTask alipay = new PayTask(DocumentDetailActivity.this);
                        // payV2 blocks until the payment ends, which is why it runs on its own
                        // thread. The result map goes to mHandler with what = 1 because views may
                        // only be touched on the main thread.
                        Map<String, String> result = alipay.payV2(aliPayCreateBean.body, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        }, json);

        addSubscription(subscription);
    }

    /**
     * Written by buyDocument just before the order request and read by mHandler after a successful
     * payment; they hold only the most recent purchase.
     */
    private double price;
    private String orderNumber;
    private String fileName;
    private String fileId;

}
