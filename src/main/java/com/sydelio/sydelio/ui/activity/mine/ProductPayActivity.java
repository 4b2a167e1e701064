/*
 * Shows one product order and lets the user pay it with Alipay or switch to bank-card payment. The
 * order id and product id arrive as intent extras. getData loads the order detail for that order
 * id, fills the product list, price and number views, and keeps price and orderNumber for the
 * payment request. A tap on the pay button does one of two things, depending on payState from the
 * two check boxes: it requests Alipay order info and runs the SDK payment on a worker thread, or
 * it opens BankCardPayActivity. The worker thread posts the SDK result to mHandler, which opens
 * the success screen or shows a toast.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.AliPayCreateBean;
import com.sydelio.sydelio.bean.ProductOrderDetailBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.others.BankCardPayActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.XLog;
import com.sydelio.sydelio.widget.UnScrollListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付套餐页面
 */
public class ProductPayActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.layout_header)
    FrameLayout layoutHeader;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_personal_info)
    TextView tvPersonalInfo;
    @BindView(R.id.listView)
    UnScrollListView listView;
    @BindView(R.id.cb_ali)
    CheckBox cbAli;
    @BindView(R.id.cb_card)
    CheckBox cbCard;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.fl_ali)
    FrameLayout flAli;
    @BindView(R.id.fl_card)
    FrameLayout flCard;

    /**
     * Selected payment method: 0 is Alipay and 1 is bank card. Only the check-box listener sets
     * it, and onViewClicked reads it.
     */
    private int payState = 0;
    private String productId;
    private String orderId;
    /**
     * Payable amount of the last loaded order. It stays 0 until getData receives an order, and it
     * is sent as totalAmount and passed to the success screen.
     */
    private double price;
    /**
     * Transaction number of the loaded order, sent as outTradeNo and passed to the success screen.
     * An empty number from the server leaves the previous value in place.
     */
    private String orderNumber;
    /**
     * True until initData runs, and onResume loads nothing while it is true. After that, every
     * resume reloads the order, so coming back to this screen refreshes its paid state.
     */
    boolean isFirstIn = true;
    /**
     * Built without an explicit Looper, so it handles messages on the thread that created the
     * activity. That is where the result from the payment thread is turned into view and
     * navigation changes.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // The SDK status string becomes a small code: "9000"→0, "8000"→1, "6004"→2,
                    // "4000"→3, "6001"→4, "6002"→5. Any other status leaves -1.
                    int code = -1;
                    switch (payResult.get("resultStatus")) {
                        case "9000":
                            code = 0;
                            break;
                        case "8000":
                            code = 1;
                            break;
                        case "6004":
                            code = 2;
                            break;
                        case "4000":
                            code = 3;
                            break;
                        case "6001":
                            code = 4;
                            break;
                        case "6002":
                            code = 5;
                            break;
                    }
                    // Only code 0 opens PaySuccessActivity and closes this screen. Codes 1 and 2
                    // end with no message, and every other code, including -1, shows a failure
                    // toast.
                    switch (code) {
                        case 0:
                            PaySuccessActivity.startActivity(ProductPayActivity.this, price, orderNumber);
                            ProductPayActivity.this.finish();
                            break;
                        case 1:
                        case 2:
                            break;
                        default:
                            Toa.showShort("支付失败");
                            break;
                    }
                    XLog.d(TAG, payResult.toString());
                    break;
            }
        }
    };

    /**
     * orderId is the key for loading the order detail; productId is used only as the body field of
     * the Alipay request.
     */
    public static void startActivity(Activity activity, String productId, String orderId) {
        Intent intent = new Intent(activity, ProductPayActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("orderId", orderId);

        activity.startActivity(intent);
    }

    @Override
    protected void initUiAndListener() {
        setTitle("套餐详情");

        productId = getIntent().getStringExtra("productId");
        orderId = getIntent().getStringExtra("orderId");

        viewAdd.setBackgroundColor(getResources().getColor(R.color.bac_gray_f6f6f6));
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.bac_gray_f6f6f6));

        tvCompanyName.setText(SharePreferenceUtil.getCompanyName(this));
        tvPersonalInfo.setText(SharePreferenceUtil.getNickname(this) + " " + SharePreferenceUtil.getMobile(this));

        // Both boxes share one listener, which unchecks the other box whenever one becomes
        // checked.
        cbAli.setOnCheckedChangeListener(listener);
        cbCard.setOnCheckedChangeListener(listener);

        // Checking the Alipay box runs the listener, so Alipay is the default and payState is 0
        // before any tap.
        cbAli.setChecked(true);
    }

    @Override
    protected void initData() {
        isFirstIn = false;
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstIn) {
            getData();
        }
    }

    /**
     * Shows the loading indicator, then requests the detail for orderId; onFinished hides the
     * indicator again.
     */
    private void getData() {
        loadingShow();
        addSubscription(App.getmApi().productOrderDetail(new HttpSubscriber<ProductOrderDetailBean>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(ProductOrderDetailBean bean) {
                if (bean != null) {
                    // A missing or empty product list leaves the adapter from an earlier load in
                    // place.
                    if (bean.products != null && !bean.products.isEmpty()) {
                        ProductAdapter productAdapter = new ProductAdapter(bean.products);
                        listView.setAdapter(productAdapter);
                    }
                    if (bean.order != null) {
                        price = bean.order.payableMoney;
                        if (StringUtil.checkStr(bean.order.transactionalNo)) {
                            tvNumber.setText(bean.order.transactionalNo);
                            orderNumber = bean.order.transactionalNo;
                        }
                        // Status "0" shows the price, enables the button and shows both payment
                        // methods. Any other non-empty status shows the order as paid, disables
                        // the button and hides the methods. An empty status changes none of these
                        // views.
                        if (StringUtil.checkStr(bean.order.status)) {// 0 未支付
                            if (bean.order.status.equals("0")) {
                                // An amount of exactly 0 prints as "¥ 0"; any other amount goes
                                // through StringUtil.priceFormat.
                                tvPayPrice.setText("¥ " + (bean.order.payableMoney != 0 ? StringUtil.priceFormat(bean.order.payableMoney) : "0"));
                                tvPay.setText("立即购买");
                                tvPay.setEnabled(true);
                                flAli.setVisibility(View.VISIBLE);
                                flCard.setVisibility(View.VISIBLE);
                            } else {
                                tvPay.setText("已支付");
                                tvPayPrice.setText("");
                                tvPay.setEnabled(false);
                                flAli.setVisibility(View.GONE);
                                flCard.setVisibility(View.GONE);
                            }

                        }


                    } else {
                        // A response without an order closes the screen after a toast. A null bean
                        // is ignored and the screen stays open.
                        Toa.showShort("订单已支付或订单信息为空！");
                        finish();
                    }
                }
            }
        }, orderId));
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        if (payState == 0) {
            loadingShow();
            // Request body: body is productId, or "产品" when productId is empty; subject is fixed;
            // totalAmount is price; outTradeNo is orderNumber.
            Map<String, Object> map = new HashMap<>();
            map.put("body", StringUtil.checkStr(productId)?productId:"产品");
            map.put("subject", "产品");
            map.put("totalAmount", price);
            map.put("outTradeNo", orderNumber);
            Map<String, Object> passbackParams = new HashMap<>();
            passbackParams.put("customerId", SharePreferenceUtil.getId(this));
            passbackParams.put("address", SharePreferenceUtil.getAddress(this));
            // passbackParams is serialized on its own first, so it travels as a JSON string inside
            // the outer JSON rather than as a nested object.
            map.put("passbackParams", new Gson().toJson(passbackParams));
            String json = new Gson().toJson(map);
            addSubscription(App.getmApi().getAliOrderInfo(new HttpSubscriber<AliPayCreateBean>() {
                @Override
                public void onFinished() {
                    loadingDismiss();
                }

                @Override
                public void onNext(AliPayCreateBean bean) {
                    if (bean != null) {
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(ProductPayActivity.this);
                            // payV2 takes the order string returned by the server and blocks until
                            // the payment UI returns its result map, which is why it runs on
                            // payThread.
                            Map<String, String> result = alipay.payV2(bean.body, true);

                            Message msg = new Message();
                            // what = 1 matches the only case mHandler handles.
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }, json));

        } else {
            // The bank-card path sends no request and only opens BankCardPayActivity; the order
            // reloads through onResume on return.
            startActivity(BankCardPayActivity.class);
        }
    }

    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking a box is ignored, so both boxes can end up unchecked while payState keeps
            // the last method chosen.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.cb_ali:
                        payState = 0;
                        // Checking the box that fired the event again changes nothing because it
                        // is already checked. Unchecking the other box fires this listener with
                        // isChecked false, which is ignored, so the calls do not loop.
                        cbAli.setChecked(true);
                        cbCard.setChecked(false);
                        break;
                    case R.id.cb_card:
                        payState = 1;
                        cbAli.setChecked(false);
                        cbCard.setChecked(true);
                        break;
                }
            }
        }
    };

    private class ProductAdapter extends CommonAdapter<ProductOrderDetailBean.ProductsBean> {

        ProductAdapter(List<ProductOrderDetailBean.ProductsBean> list) {
            super(ProductPayActivity.this, R.layout.item_product_order_list, list);
        }

        @Override
        protected void convert(ViewHolder holder, ProductOrderDetailBean.ProductsBean product, int position) {
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
            TextView tvNum = (TextView) holder.getView(R.id.tv_number);

            tvName.setText(product.productName);
            // A paid amount of exactly 0 prints as "0.00"; any other amount goes through
            // StringUtil.priceFormat.
            tvPrice.setText("¥ " + (product.paidMoney == 0 ? "0.00" : StringUtil.priceFormat(product.paidMoney)));
            tvNum.setText(" × " + product.num);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_product_pay;
    }
}
