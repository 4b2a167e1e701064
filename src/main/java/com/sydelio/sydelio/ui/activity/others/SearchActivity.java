/*
 * Displays the consult search layout only: both setup hooks are empty, so no views are read and no
 * data is loaded.
 */
package com.sydelio.sydelio.ui.activity.others;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;

public class SearchActivity extends BaseActivity {
    @Override
    protected void initUiAndListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_consult_search;
    }

    @Override
    protected void initData() {

    }
}
