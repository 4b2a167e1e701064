/*
 * Lists the current user's legal admonitions on a single refreshable page and opens the detail
 * screen for a tapped entry. getData shows a loading indicator and requests the whole list from
 * the API. It hands the result to the base class through onLoadResult followed by onLoadFinish,
 * and the indicator is dismissed in onFinished. The base list class calls getData and uses the
 * adapter from setupAdapter, and the two flags below tell it to offer pull-to-refresh but no
 * paging.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.AdmonitionListBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.activity.BaseListActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的法律谏言
 */
public class LegalAdmonitionActivity extends BaseListActivity<AdmonitionListBean> {

    @Override
    protected void initUiAndListener() {
        super.initUiAndListener();
        setTitle("我的法律谏言");
    }

    @Override
    protected void setRecyclerViewStyle(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setBackgroundColor(getResources().getColor(R.color.white_color));
    }

    @Override
    protected void getData() {
        loadingShow();

        addSubscription(App.getmApi().admonitionByUserId(new HttpSubscriber<List<AdmonitionListBean>>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(List<AdmonitionListBean> listBeans) {
                // The full list arrives in one response, so no page index is tracked. The load is
                // marked finished right after the result is handed over.
                onLoadResult(listBeans);
                onLoadFinish();
            }
        }));
    }

    @Override
    protected CommonAdapter<AdmonitionListBean> setupAdapter() {
        return new LegalAdapter();
    }

    @Override
    protected boolean hasLoadMore() {
        // Returning false turns off loading of further pages, which matches the single-request
        // fetch in getData.
        return false;
    }

    @Override
    protected boolean hasRefresh() {
        return true;
    }


    /**
     * Row adapter that starts with an empty list, so rows appear only after data has been loaded.
     */
    private class LegalAdapter extends CommonAdapter<AdmonitionListBean> {
        LegalAdapter() {
            super(LegalAdmonitionActivity.this, R.layout.item_my_legal_admonition_list, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, AdmonitionListBean bean, int position) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvSender = holder.getView(R.id.tv_sender);
            TextView tvSendTime = holder.getView(R.id.tv_time);

            // Every row shows the same fixed heading; only the sender and the send time vary per
            // item.
            tvTitle.setText("法律谏言");
            tvSender.setText("发送人：" + bean.createUser);
            tvSendTime.setText("发送时间：" + DateUtils.dateToString(DateUtils.specialStrToMillisecond(bean.createTime)));

            holder.getConvertView().setOnClickListener(v -> {
                //跳转详情
                Intent intent = new Intent(LegalAdmonitionActivity.this, AdmonitionDetailActivity.class);
                // The id is concatenated with an empty string so that it is sent as a String
                // extra. The detail screen has to read it as a String, not as a number.
                intent.putExtra("id", "" + bean.id);
                startActivity(intent);
            });

        }
    }

}
