/*
 * Shows the user's VIP status and usage counters, lists the VIP plans that can be bought, and
 * starts an Alipay purchase for the selected plan. getData sends two independent requests. One
 * fills the status text, tip image and counters; the other builds vipData and the horizontal plan
 * list, whose adapter keeps a single plan selected. Tapping join first checks the stored binding
 * status, and only "1" goes on to request an order. PayTask then runs on a worker thread and posts
 * its result map to mHandler. The price and orderNumber fields carry the chosen order from the
 * click to the success screen that the handler opens.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.AliPayCreateBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.VipInfoBean;
import com.sydelio.sydelio.bean.VipTypeMsgBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StatusBarUtils;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.XLog;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.sydelio.sydelio.widget.ShowTipsChoiceDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * description: 我的vip会员
 */
public class OpenVipActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.main_iv_left)
    ImageView mainIvLeft;
    @BindView(R.id.main_tv_title)
    TextView mainTvTitle;
    @BindView(R.id.layout_header)
    FrameLayout layoutHeader;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip_status)
    TextView tvVipStatus;
    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.tv_document)
    TextView tvDocument;
    @BindView(R.id.tv_ticket)
    TextView tvTicket;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_vip_tips)
    ImageView ivVipTips;

    /**
     * Holds the plans with a positive price, in reverse of the server order. It stays null until a
     * plan request succeeds with a non-empty list, and the join click treats null as no plan
     * chosen.
     */
    private List<VipTypeMsgBean> vipData;
    /**
     * Price and trade number of the last order sent for payment. They are saved at click time so
     * the handler can pass them to the success screen after PayTask returns.
     */
    private double price;
    private String orderNumber;
    boolean isFirstIn = true;

    @Override
    protected int initContentView() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("我的VIP会员");
        StatusBarUtils.setStatusTextColor(false, this);
        // Paints the top placeholder view and the header in the same dark color, and switches the
        // back arrow and title to white versions so they stand out against it.
        viewAdd.setBackgroundColor(Color.parseColor("#3d3a45"));
        layoutHeader.setBackgroundColor(Color.parseColor("#3d3a45"));
        mainIvLeft.setImageResource(R.mipmap.arrow_left_white_width);
        mainTvTitle.setTextColor(getResources().getColor(R.color.white_color));

        // Avatar and nickname come from stored preferences, not from the VIP request, so they show
        // before any network reply arrives.
        GlideLoader.load(SharePreferenceUtil.getAvatarPath(this), this, ivAvatar);
        tvName.setText(SharePreferenceUtil.getNickname(this));
    }

    @Override
    protected void initData() {
        // The first onResume clears isFirstIn, so each later one refreshes the status, for example
        // after returning from the payment or binding screens.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstIn) {
            getData();
        }
        isFirstIn = false;
    }

    /**
     * Sends the status request and the plan request through addSubscription. Neither waits for the
     * other, so their replies may arrive in either order.
     */
    private void getData() {
        addSubscription(
                App.getmApi().vipInfo(new HttpSubscriber<VipInfoBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(VipInfoBean vipInfoBean) {
                        if (vipInfoBean != null) {
                            // The status line changes only when imageTipUrl passes checkStr;
                            // otherwise the layout's own text stays. The value "0" marks a
                            // non-member and hides the tip image. Any other value is used both as
                            // the image URL and as the cue to show the expiry date.
                            if (StringUtil.checkStr(vipInfoBean.imageTipUrl)) {
                                if (vipInfoBean.imageTipUrl.equals("0")) {
                                    tvVipStatus.setText("您还不是VIP会员");
                                    ivVipTips.setVisibility(View.INVISIBLE);
                                } else {
                                    // endTime is parsed to milliseconds and formatted again, so
                                    // the label reads as the formatted date followed by 到期.
                                    long time = DateUtils.specialStrToMillisecond(vipInfoBean.endTime);
                                    tvVipStatus.setText(DateUtils.dateToString(time) + "到期");
                                    ivVipTips.setVisibility(View.VISIBLE);
                                    GlideLoader.load(vipInfoBean.imageTipUrl, OpenVipActivity.this, ivVipTips);
                                }
                            }
                            // Each counter falls back to "0" when the server value fails checkStr.
                            tvActivity.setText(StringUtil.checkStr(vipInfoBean.lessonCount) ? vipInfoBean.lessonCount : "0");
                            tvConsult.setText(StringUtil.checkStr(vipInfoBean.freeConsultationCount) ? vipInfoBean.freeConsultationCount : "0");
                            tvDocument.setText(StringUtil.checkStr(vipInfoBean.fileCount) ? vipInfoBean.fileCount : "0");
                        }
                    }
                })
        );
        addSubscription(
                App.getmApi().vipTypeMsg(new Subscriber<HttpResult<List<VipTypeMsgBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<List<VipTypeMsgBean>> listHttpResult) {
                        if (listHttpResult != null) {
                            // Only code 0 counts as success; any other code leaves the current
                            // list in place.
                            if (listHttpResult.code == 0) {
                                List<VipTypeMsgBean> list = listHttpResult.data;
                                if (list != null && !list.isEmpty()) {
                                    // vipData is rebuilt and a new adapter is set on each reload.
                                    // This drops the previous bean objects and any selection made
                                    // on them.
                                    vipData = new ArrayList<>();
                                    // Walks the server list backwards and skips any plan priced 0
                                    // or less. For example, prices [0, 99, 199] become [199, 99].
                                    for (int i = list.size() - 1; i >= 0; i--) {
                                        if (list.get(i).price > 0) {
                                            vipData.add(list.get(i));
                                        }
                                    }
                                    VipTypeAdapter typeAdapter = new VipTypeAdapter(vipData);
                                    typeAdapter.setHasStableIds(true);
                                    LinearLayoutManager manager = new LinearLayoutManager(OpenVipActivity.this);
                                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    recyclerView.setLayoutManager(manager);
                                    recyclerView.setAdapter(typeAdapter);
                                    // Caches as many row views as there are plans, so rows that
                                    // scroll off and back can be reused without being rebound.
                                    recyclerView.setItemViewCacheSize(vipData.size());
                                }
                            }
                        }
                    }
                })
        );
    }

    @OnClick({R.id.tv_join_vip, R.id.fl_vip_appraise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_vip_appraise:
                WebViewActivity.startActivity(this, "会员协议", Constants.RULE_VIP);
                break;
            case R.id.tv_join_vip:
                // Only binding status "1" allows a purchase. checkStr runs before equals so that
                // an empty or missing value does not reach it.
                if (StringUtil.checkStr(SharePreferenceUtil.getBindingStatus(this)) && SharePreferenceUtil.getBindingStatus(this).equals("1")) {
                    VipTypeMsgBean bean = null;
                    // If several beans are flagged, the last one wins. A row tap clears every flag
                    // except its own, so normally only one is set.
                    for (int i = 0; vipData != null && i < vipData.size(); i++) {
                        if (vipData.get(i).isSelected)
                            bean = vipData.get(i);
                    }
                    if (bean != null) {
                        loadingShow();
                        Map<String, Object> params = new HashMap<>();
                        params.put("body", bean.name);
                        params.put("subject", "会员开通");
                        params.put("totalAmount", bean.price);
                        // The trade number is "VIP", then the current time to the millisecond,
                        // then the user id. Two taps by the same user therefore get different
                        // numbers as long as they fall in different milliseconds.
                        params.put("outTradeNo", "VIP" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis())) + SharePreferenceUtil.getId(OpenVipActivity.this));

                        // customerId and vipId are serialized to their own JSON string, which is
                        // then nested as the passbackParams value inside the outer JSON body.
                        Map<String, Object> passbackMap = new HashMap<>();
                        passbackMap.put("customerId", SharePreferenceUtil.getId(this));
                        passbackMap.put("vipId", bean.vipType);
                        params.put("passbackParams", new Gson().toJson(passbackMap));

                        // These are stored before the request goes out so the handler can read
                        // them once payment finishes.
                        price = bean.price;
                        orderNumber = (String) params.get("outTradeNo");
                        String json = new Gson().toJson(params);
                        addSubscription(
                                App.getmApi().getAliOrderInfo(new HttpSubscriber<AliPayCreateBean>() {
                                    @Override
                                    public void onFinished() {
                                        // Hides the loading dialog that was shown just before the
                                        // order request.
                                        loadingDismiss();
                                    }

                                    @Override
                                    public void onNext(AliPayCreateBean aliPayCreateBean) {
                                        if (aliPayCreateBean != null) {
                                            // payV2 blocks until the Alipay flow ends, so it runs
                                            // on a new thread. It then hands the result map to
                                            // mHandler with what set to 1.
                                            Runnable payRunnable = () -> {
                                                PayTask alipay = new PayTask(OpenVipActivity.this);

                                                Map<String, String> result = alipay.payV2(aliPayCreateBean.body, true);

                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            };
                                            new Thread(payRunnable).start();
                                        }
                                    }
                                }, json)
                        );
                    } else {
                        Toa.showShort("请先选择一个套餐");
                    }
                } else {
                    // 前往绑定企业
                    ShowTipsChoiceDialog dialog = new ShowTipsChoiceDialog(OpenVipActivity.this);
                    // Confirming opens the binding screen with the stored status and company id,
                    // then closes this screen. The VIP page therefore reloads from scratch when it
                    // is next opened.
                    dialog.setYesListener(v -> {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("bindingStatus", SharePreferenceUtil.getBindingStatus(this));
                        bundle.putString("id", SharePreferenceUtil.getCompanyId(this));
                        startActivity(BindBusinessActivity.class, bundle);
                        finish();
                    });
                    // Statuses "-1" and "2" show the dialog and "0" shows a toast; any other
                    // status does nothing.
                    switch (SharePreferenceUtil.getBindingStatus(this)) {
                        case "-1":
                            // 提示去企业绑定
                            dialog.showConfimDialog("提示", "开通企业VIP需要先绑定企业信息，是否前往绑定企业页面？", "确定", "取消");
                            break;
                        case "2":
                            // 提示审核不通过
                            dialog.showConfimDialog("提示", "您绑定的企业信息审核未通过，是否前往企业绑定页面重新提交？", "确定", "取消");
                            break;
                        case "0":
                            // 提示审核中
                            Toa.showShort("您的企业绑定信息正在审核中，请耐心等候！");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Row adapter for the plan list. It reads and writes isSelected on the same beans held in
     * vipData, so the join click sees the user's choice.
     */
    private class VipTypeAdapter extends CommonAdapter<VipTypeMsgBean> {

        VipTypeAdapter(List<VipTypeMsgBean> list) {
            super(OpenVipActivity.this, R.layout.item_open_vip_type_list, list);
        }

        @Override
        protected void convert(ViewHolder holder, VipTypeMsgBean bean, int position) {
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvPrice = holder.getView(R.id.tv_price);
            ImageView iv = holder.getView(R.id.iv);

            tvName.setText(StringUtil.checkStr(bean.name) ? bean.name : "");
            tvTitle.setText(StringUtil.checkStr(bean.vipDescription) ? bean.vipDescription : "");
            // The price is cut to whole units and ".00" is appended, so 99.5 shows as ¥99.00.
            tvPrice.setText("¥" + (int) bean.price + ".00");
            iv.setVisibility(bean.isSelected ? View.VISIBLE : View.INVISIBLE);

            // A tap marks this bean selected, clears the flag on every other plan by position,
            // then redraws all rows so only the tapped one shows its check image.
            holder.getConvertView().setOnClickListener(v -> {
                iv.setVisibility(View.VISIBLE);
                bean.isSelected = true;
                for (int i = 0; i < vipData.size(); i++) {
                    if (i != position) {
                        vipData.get(i).isSelected = false;
                    }
                }
                notifyDataSetChanged();
            });

        }
    }

    /**
     * Receives the PayTask result posted from the worker thread and handles only messages whose
     * what is 1.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultStatus = resultMap.get("resultStatus");
                    // The resultStatus strings map to 0 through 5. Any other string keeps -1 and
                    // falls through to the failure toast below.
                    int status = -1;
                    switch (resultStatus) {
                        case "9000":
                            status = 0;
                            break;
                        case "8000":
                            status = 1;
                            break;
                        case "6004":
                            status = 2;
                            break;
                        case "4000":
                            status = 3;
                            break;
                        case "6001":
                            status = 4;
                            break;
                        case "6002":
                            status = 5;
                            break;
                    }
                    // Status 0 opens the success screen with the saved price and number, and 1 and
                    // 2 show nothing. Every other value, including 3, 4, 5 and -1, shows a failure
                    // toast.
                    switch (status) {
                        case 1:
                        case 2:
                            // 支付结果确认中
                            break;
                        case 0:
                            // 支付成功
                            PaySuccessActivity.startActivity(OpenVipActivity.this, price, orderNumber);
                            break;
                        default:
                            Toa.showShort("支付失败");
                            break;
                    }
                    XLog.d(TAG, resultMap.toString());
                    break;
            }
        }
    };
}
