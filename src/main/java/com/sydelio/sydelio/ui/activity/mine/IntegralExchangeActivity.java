/*
 * Points-exchange screen: the pay button opens PaySuccessActivity and finishes this one, so
 * leaving the success screen does not return here.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;

import butterknife.OnClick;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;

public class IntegralExchangeActivity extends BaseActivity {

    @Override
    protected void initUiAndListener() {
        setTitle("积分兑换");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked(View view) {
        //支付
        startActivity(PaySuccessActivity.class);
        // Finishing right after starting the next screen removes this page from the back stack.
        finish();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_integral_exchange;
    }
}
