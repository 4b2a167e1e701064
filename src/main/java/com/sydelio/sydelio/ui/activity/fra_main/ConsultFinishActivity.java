/*
 * Shows the consult-finished layout under the title "咨询结束" and loads no data.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;

/**
 * 结束咨询后打开：提示本次咨询已结束
 */
public class ConsultFinishActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_consult_finish;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("咨询结束");
    }

    @Override
    protected void initData() {

    }
}
