/*
 * Shows the "我的成长" screen from the activity_grow layout; it only sets the title and loads no data.
 */
package com.sydelio.sydelio.ui.activity.mine;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;

/**
 * Describe:我的成长值
 */
public class GrowActivity extends BaseActivity {
    @Override
    protected void initUiAndListener() {
        setTitle("我的成长");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_grow;
    }
}
