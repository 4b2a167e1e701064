/*
 * Shows a product's detail image and price and forwards to payment. productId and orderId come
 * from intent extras read in initUiAndListener. initData then fetches the detail through
 * App.getmApi(), or closes the screen if productId is empty. When the image loads, it is sized to
 * the screen width with its own aspect ratio. The pay button needs both ids and passes them to
 * ProductPayActivity.
 */
package com.sydelio.sydelio.rong.all.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.ProductDetailBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.mine.ProductPayActivity;
import com.sydelio.sydelio.utils.ScreenUtils;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;

public class ProductActivity extends BaseActivity {

    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.iv_bac)
    ImageView ivBac;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    /**
     * Either may be null when its extra is absent; each use is guarded by StringUtil.checkStr.
     */
    private String productId;
    private String orderId;

    @Override
    protected void initUiAndListener() {
        setTitle("产品详情");
        productId = getIntent().getStringExtra("productId");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initData() {
        if (StringUtil.checkStr(productId)) {
            // Paired with loadingDismiss in onFinished below.
            loadingShow();
            addSubscription(
                    App.getmApi().productDetailInfo
                            (new HttpSubscriber<ProductDetailBean>() {
                                @Override
                                public void onFinished() {
                                    loadingDismiss();
                                }

                                @Override
                                public void onNext(ProductDetailBean bean) {
                                    if (bean != null) {
                                        // Falls back to the generic title when the product name is
                                        // empty.
                                        setTitle(StringUtil.checkStr(bean.name) ? bean.name : "产品");
                                        // The load is tied to this activity, and the SimpleTarget
                                        // sizes the ImageView itself instead of letting the view
                                        // scale the image.
                                        Glide.with(ProductActivity.this).load(bean.detailImg).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                ViewGroup.LayoutParams params = ivBac.getLayoutParams();

                                                float drWidth = resource.getMinimumWidth();
                                                float drHeight = resource.getMinimumHeight();
                                                // Height over width of the loaded drawable: a 750 by
                                                // 1500 image gives a scale of 2.0, so on a
                                                // 1080-pixel-wide screen the view becomes 1080 by
                                                // 2160.
                                                float scale = drHeight / drWidth;
                                                params.width = ScreenUtils.getScreenWidth(ProductActivity.this);
                                                params.height = (int) (params.width * scale);
                                                ivBac.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                ivBac.setAdjustViewBounds(true);
                                                ivBac.setLayoutParams(params);
                                                ivBac.setImageDrawable(resource);
                                            }
                                        });
                                        // A price of exactly 0 is shown as "¥ 0" without going
                                        // through priceFormat; any other value is formatted.
                                        tvPayPrice.setText("¥ " + (bean.sellPrice == 0 ? "0" : StringUtil.priceFormat(bean.sellPrice)));
                                    }
                                }
                            }, productId));
        } else {
            Toa.showShort("productId为空");
            // Without a product id nothing can be fetched, so the screen closes after the message.
            finish();
        }
    }


    /**
     * 启动当前Activity
     *
     * @param activity
     * @param productId
     * @param orderId
     */
    public static void startActivity(Activity activity, String productId, String orderId) {
        Intent intent = new Intent(activity, ProductActivity.class);
        // These keys must match the ones read in initUiAndListener.
        intent.putExtra("productId", productId);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_product;
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        // orderId is only needed here: a missing one still lets the detail load, but it blocks
        // payment.
        if (StringUtil.checkStr(productId) && StringUtil.checkStr(orderId)) {
            ProductPayActivity.startActivity(this, productId, orderId);
        } else {
            Toa.showShort("产品id或订单号为空！");
        }
    }
}
