/*
 * Points-mall screen that shows eleven placeholder items in an UnScrollGridView inside a
 * ScrollView, plus an entry to the exchange records. initData fills the grid. The adapter scrolls
 * the outer view back to the top whenever it binds the first item. The exchange-list button opens
 * ExchangeListActivity.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.TestBean;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.widget.UnScrollGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:积分商城
 */
public class IntegralActivity extends BaseActivity {

    @BindView(R.id.gridView)
    UnScrollGridView gridView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected void initUiAndListener() {
        setTitle("积分商城");

    }

    @Override
    protected void initData() {
        // Eleven empty TestBean items; convert reads nothing from them, so each cell shows the
        // item layout as it is.
        List<TestBean> list = new ArrayList<>();
        for (int i = 0;i < 11;i ++) {
            list.add(new TestBean());
        }
        // The adapter gets this list directly as its data.
        IntegralAdapter adapter = new IntegralAdapter(list);
        gridView.setAdapter(adapter);
    }

    /**
     * Opens the exchange records screen; this screen stays on the back stack.
     */
    @OnClick(R.id.fl_exchange_list)
    public void onViewClicked(View view) {
        //兑换记录
        startActivity(ExchangeListActivity.class);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_integral;
    }

    private class IntegralAdapter extends CommonAdapter<TestBean> {

        IntegralAdapter(List<TestBean> list) {
            super(IntegralActivity.this, R.layout.item_integral_presents_list,list);
        }

        @Override
        protected void convert(ViewHolder holder, TestBean testBean, int position) {
            // Whenever position 0 is bound, the outer ScrollView is scrolled back to its top, so
            // the page shows its head rather than an offset left by the grid's layout.
            if (0 == position) {
                scrollView.scrollTo(0, 0);
            }
        }
    }
}
