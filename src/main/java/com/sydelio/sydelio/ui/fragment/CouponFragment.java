/*
 * Shows a refreshable, unpaged coupon list whose look depends on a type passed in through the
 * fragment arguments. newInstance stores the type under "typeMsg", getBundle reads it back, and
 * the adapter's convert uses it to pick one of three styles for every row. All rows in one
 * fragment therefore share a style. getData builds seven TestBean items locally and hands them to
 * the base list code.
 */
package com.sydelio.sydelio.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.TestBean;
import com.sydelio.sydelio.ui.fragment.base.BaseListFragment;
import com.sydelio.sydelio.utils.Toa;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseListFragment<TestBean> {
    /**
     * 0, 1 or 2 selects the row style in convert.
     */
    private int typeMsg;

    /**
     * Build the fragment through this factory so the type travels in the arguments bundle and
     * survives re-creation.
     */
    public static Fragment newInstance(int type) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeMsg", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CommonAdapter<TestBean> setupAdapter() {
        return new CouponAdapter();
    }

    @Override
    public void getBundle(Bundle bundle) {
        // getInt returns 0 for a missing key, which selects the first style.
        typeMsg = bundle.getInt("typeMsg");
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
        // Seven TestBean rows are made without any request. onLoadResult receives the list before
        // onLoadFinish ends the load.
        List<TestBean> data = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            data.add(new TestBean());
        }
        onLoadResult(data);
        onLoadFinish();
    }

    private class CouponAdapter extends CommonAdapter<TestBean> {

        CouponAdapter() {
            // The adapter starts with an empty list; rows arrive through onLoadResult.
            super(CouponFragment.this.activity, R.layout.item_coupon_list, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, TestBean testBean, int i) {
            LinearLayout llBac = (LinearLayout) holder.getView(R.id.ll_bac);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvTime = (TextView) holder.getView(R.id.tv_time);
            TextView tvTimeStatus = (TextView) holder.getView(R.id.tv_time_status);
            TextView tvUse = (TextView) holder.getView(R.id.tv_use);
            // The row's TestBean is never read, so each row takes the branch set by the fragment's
            // typeMsg. Any value other than 0, 1 or 2 leaves the views unchanged.
            switch (typeMsg) {
                // Style 0 shows an active coupon: blue accents, visible status text, and a use
                // button whose click shows a toast.
                case 0:
                    llBac.setBackground(getResources().getDrawable(R.mipmap.my_ticket_back));
                    tvName.setTextColor(getResources().getColor(R.color.blue_7798e5));
                    tvTime.setText("2019.11.12过期");
                    tvTimeStatus.setVisibility(View.VISIBLE);
                    tvUse.setBackground(getResources().getDrawable(R.drawable.bac_blue_corners_14_shape));
                    tvUse.setOnClickListener((view) -> Toa.showShort("跳转文书下载列表"));
                    break;
                // Styles 1 and 2 differ only in their background image. Both hide the status text,
                // grey out the button and clear its listener, so the button does nothing.
                case 1:
                    llBac.setBackground(getResources().getDrawable(R.mipmap.my_ticket_used_back));
                    tvName.setTextColor(getResources().getColor(R.color.bac_gray_dbdbdb));
                    tvTime.setText("2019.11.12-2020.12.12");
                    tvTimeStatus.setVisibility(View.GONE);
                    tvUse.setBackground(getResources().getDrawable(R.drawable.bac_gray_corners_14_shape));
                    tvUse.setOnClickListener(null);
                    break;
                case 2:
                    llBac.setBackground(getResources().getDrawable(R.mipmap.my_ticket_overdue_back));
                    tvName.setTextColor(getResources().getColor(R.color.bac_gray_dbdbdb));
                    tvTime.setText("2019.11.12-2020.12.12");
                    tvTimeStatus.setVisibility(View.GONE);
                    tvUse.setBackground(getResources().getDrawable(R.drawable.bac_gray_corners_14_shape));
                    tvUse.setOnClickListener(null);
                    break;
            }
        }
    }
}
