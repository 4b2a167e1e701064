package com.sydelio.sydelio.ui.activity.others;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;

/**
 * 银行卡支付: opened from ProductPayActivity when bank card is chosen, with no extras; it
 * returns nothing (ProductPayActivity refetches the order when it comes back).
 */
public class BankCardPayActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        // The page is the layout alone. initData loads nothing, so there is no state to restore.
        return R.layout.activity_bank_card_pay;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("银行卡支付");
    }

    @Override
    protected void initData() {

    }
}
