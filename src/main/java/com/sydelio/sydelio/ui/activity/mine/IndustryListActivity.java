/*
 * Lists industry types for the user to pick from, using BaseListActivity's paging, refresh and
 * load-more support. getData requests one page, works out the total page count from the result's
 * count and hands the rows to onLoadResult. Tapping a row returns its name and id to the caller
 * with result code 1005 and closes the screen.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.IndustryListBean;
import com.sydelio.sydelio.ui.activity.BaseListActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class IndustryListActivity extends BaseListActivity<IndustryListBean> {
    @Override
    protected void setRecyclerViewStyle(RecyclerView mRecyclerView) {
        setTitle("行业类型");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Requests the current page. Loading is shown first and hidden in both onCompleted and
     * onError, so a failed request does not leave the indicator up.
     */
    @Override
    protected void getData() {
        loadingShow();
        addSubscription(App.getmApi().industry(new Subscriber<HttpResult<List<IndustryListBean>>>() {
            @Override
            public void onCompleted() {
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();
            }

            @Override
            public void onNext(HttpResult<List<IndustryListBean>> httpResult) {
                // 每页 20 条，计算总页数
                if (0 != httpResult.count) {
                    // Rounds up to whole pages of 20. A count of 45 gives 45 / 20 = 2 with
                    // remainder 5, so total is 3; a count of 40 gives exactly 2.
                    total = httpResult.count % 20 == 0 ? httpResult.count / 20 : httpResult.count / 20 + 1;
                } else {
                    // Zero items still count as one page, so total stays at least 1.
                    total = 1;
                }
                onLoadResult(httpResult.data);
                // Reached only on a response; onError only hides the indicator.
                onLoadFinish();
            }
        }, page));
    }

    @Override
    protected CommonAdapter<IndustryListBean> setupAdapter() {
        return new IndustryAdapter();
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected boolean hasRefresh() {
        return true;
    }

    private class IndustryAdapter extends CommonAdapter<IndustryListBean> {

        IndustryAdapter() {
            // Starts with an empty list; rows arrive through onLoadResult.
            super(IndustryListActivity.this, R.layout.item_city_choose, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, IndustryListBean bean, int position) {
            TextView tvCityName = holder.getView(R.id.tv_city_name);
            // Shows empty text when the name fails checkStr.
            tvCityName.setText(StringUtil.checkStr(bean.industryName) ? bean.industryName : "");

            holder.getConvertView().setOnClickListener(v -> {
                Intent intent = new Intent();
                // The caller reads the extras "msg" and "id"; the raw industryName is sent even
                // when the row showed empty text.
                intent.putExtra("msg", bean.industryName);
                intent.putExtra("id", bean.id);
                // 1005 is the result code the calling screen has to match.
                setResult(1005, intent);
                finish();
            });
        }
    }
}
