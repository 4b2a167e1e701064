/*
 * Shows an order summary built from the name, price and number passed in the launching intent,
 * then pays it through Alipay when the pay button is tapped. The tap sends the order fields as
 * JSON to getAliOrderInfo, and the returned body is given to the Alipay SDK's payV2 on a worker
 * thread. That thread posts the SDK's result map to mHandler on the main thread. There the
 * resultStatus either opens PaySuccessActivity, leaves the page open for pending results, or asks
 * the server to cancel the order by number. The payType field, set by the Alipay checkbox, decides
 * whether a tap starts payment at all.
 */
package com.sydelio.sydelio.ui.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.AliPayCreateBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.mine.PaySuccessActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.XLog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class LecturePayActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.layout_header)
    FrameLayout layoutHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.cb_ali)
    CheckBox cbAli;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;

    /**
     * name and number are read from the intent once the UI is set up. number serves as the trade
     * number, the cancel key and the success-screen argument.
     */
    private String name, number;
    private double price;

    /**
     * The extra keys written here must match the ones read back in initUiAndListener.
     */
    public static void startActivity(
            Activity activity, String name, double price, String number
    ) {
        Intent intent = new Intent(activity, LecturePayActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("price", price);
        intent.putExtra("number", number);

        activity.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_lecture_pay;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("订单");

        viewAdd.setBackgroundColor(getResources().getColor(R.color.bac_gray_f6f6f6));
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.bac_gray_f6f6f6));

        name = getIntent().getStringExtra("name");
        // A missing price extra falls back to 0, which is then shown and sent as the total amount.
        price = getIntent().getDoubleExtra("price", 0);
        number = getIntent().getStringExtra("number");

        tvName.setText(StringUtil.checkStr(name) ? name : "");
        tvNumber.setText(StringUtil.checkStr(number) ? number : "");
        tvPrice.setText("¥ " + StringUtil.priceFormat(price));
        tvPayPrice.setText("¥ " + StringUtil.priceFormat(price));

        // The listener is attached before the check so that it can run. If the box is already
        // checked in the layout, no change fires and payType keeps its initializer value 0.
        cbAli.setOnCheckedChangeListener((buttonView, isChecked) -> payType = isChecked ? 0 : -1);
        cbAli.setChecked(true);
    }

    @Override
    protected void initData() {

    }

    /**
     * 支付方式：-1:未选择;0:支付宝
     */
    int payType = 0;

    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        switch (payType) {
            case -1:
                Toa.showShort("请选择支付方式！");
                break;
            case 0:
                // The loading dialog is closed in onFinished of the order request, not when the
                // Alipay screen returns.
                loadingShow();
                Map<String, Object> bizContent = new HashMap<>();
                bizContent.put("body", name);
                bizContent.put("subject", "课程/讲座");
                // price is a double, so Gson writes it as a JSON number; for example, 12.5 becomes
                // 12.5 and 12 becomes 12.0.
                bizContent.put("totalAmount", price);
                bizContent.put("outTradeNo", number);

                Gson gson = new Gson();
                String json = gson.toJson(bizContent);
                // The server's reply carries the signed order string in body, which is handed
                // unchanged to payV2. A null reply starts no payment.
                Subscription sAli = App.getmApi().getAliOrderInfo(new HttpSubscriber<AliPayCreateBean>() {
                    @Override
                    public void onNext(AliPayCreateBean aliPayCreateBean) {
                        if (aliPayCreateBean != null) {
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(LecturePayActivity.this);
                                // payV2 blocks until the Alipay flow ends, which is why this runs
                                // off the main thread. The second argument asks the SDK to show
                                // its own loading view.
                                Map<String, String> result = alipay.payV2(aliPayCreateBean.body, true);
                                // what = 1 is the only value mHandler acts on, and obj carries the
                                // SDK's result map.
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

                    @Override
                    public void onFinished() {
                        loadingDismiss();
                    }
                }, json);
                addSubscription(sAli);
                break;
            default:
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * result is handled on the main thread, where views and startActivity can be used.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    String resultStatus = (String) map.get("resultStatus");

                    // resultStatus is first reduced to a local code, and the second switch acts on
                    // that code. Any status not listed maps to -1 and falls into the cancel
                    // branch.
                    int code;
                    // 判断resultStatus 为“9000”则代表支付成功
                    switch (resultStatus) {
                        case "9000":
                            // 支付成功
                            code = 0;
                            break;
                        case "8000":
                            // 正在处理中
                            code = 1;
                            break;
                        case "6004":
                            // 支付结果未知
                            code = 2;
                            break;
                        case "4000":
                            // 订单支付失败
                            code = 3;
                            break;
                        case "6001":
                            // 用户中途取消
                            code = 4;
                            break;
                        case "6002":
                            // 网络连接出错
                            code = 5;
                            break;
                        default:
                            code = -1;
                            break;
                    }

                    // For example, "8000" gives code 1 and nothing happens, so the page stays
                    // open. "6001" gives code 4 and reaches default, which sends the cancel
                    // request.
                    switch (code) {
                        case 0:
                            PaySuccessActivity.startActivity(LecturePayActivity.this, price, number);
                            finish();
                            break;
                        case 1:
                        case 2:

                            break;
                        default:
                            // Cancelling uses the same order number as outTradeNo. The page
                            // finishes only when the server answers resp_code "0"; any other
                            // answer leaves it open.
                            Subscription cancelSub = App.getmApi().lessonPayCancel(new Subscriber<HttpResult>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(HttpResult result) {
                                    if (result != null && result.resp_code.equals("0")) {
                                        Toa.showShort("取消支付");
                                        finish();
                                    }
                                }
                            }, number);
                            addSubscription(cancelSub);
                            break;
                    }
                    // The raw result map is logged after every what = 1 message, whatever the
                    // outcome.
                    XLog.d(TAG, map.toString());
                    break;
                }
                default:
                    break;
            }
        }
    };
}
