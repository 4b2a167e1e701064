/*
 * Shows the paid amount and the order number passed in the launch intent, and closes itself when
 * its one button is tapped. The static startActivity is the entry point because it writes the
 * "price" and "number" extras that initUiAndListener reads.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.StringUtil;

/**
 * description: 支付成功界面
 */
public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    public static void startActivity(Activity context, double amount, String number) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("price", amount);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("支付成功");
        // A missing price extra shows as the formatted value of 0, and a missing number appears as
        // the text null after the label.
        tvMoney.setText("¥ " + StringUtil.priceFormat(getIntent().getDoubleExtra("price", 0.00)));
        tvNumber.setText("订单编号：" + getIntent().getStringExtra("number"));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_look_exchange_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_exchange_list:
                // Closes this screen and returns to the one that launched it, which in the payment
                // flow is the VIP page.
                finish();
                break;
        }
    }
}
