/*
 * Shows eight locally built TestBean rows in a vertical list that can be refreshed but not paged.
 * The adapter starts empty and is filled when getData passes the list to onLoadResult. Each row's
 * exchange button opens IntegralExchangeActivity.
 */
package com.sydelio.sydelio.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.TestBean;
import com.sydelio.sydelio.ui.activity.mine.IntegralExchangeActivity;
import com.sydelio.sydelio.ui.fragment.base.BaseListFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListFragment extends BaseListFragment<TestBean> {
    @Override
    protected CommonAdapter<TestBean> setupAdapter() {
        return new ExchangeAdapter();
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected boolean hasRefresh() {
        return true;
    }

    @Override
    protected void setRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void getData() {
        List<TestBean> data = new ArrayList<>();
        // Eight items are made with no request, and onLoadFinish follows the result to close the
        // load.
        for (int i = 0; i < 8; i++) {
            data.add(new TestBean());
        }
        onLoadResult(data);
        onLoadFinish();
    }

    private class ExchangeAdapter extends CommonAdapter<TestBean> {

        ExchangeAdapter() {
            super(ExchangeListFragment.this.activity, R.layout.item_exchange_list, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, TestBean testBean, int i) {
            // Row data is not read; every row gets the same listener, which is set again on each
            // bind.
            TextView tvExchange = (TextView) holder.getView(R.id.tv_exchange);
            tvExchange.setOnClickListener((view) -> startActivity(IntegralExchangeActivity.class));
        }
    }
}
