/*
 * Shows legal news items in a single-request list with pull-to-refresh but no load-more. getData
 * calls the news API without paging arguments and hands every returned item to onLoadResult. Each
 * row shows the cover image, title, publisher and formatted creation time. Tapping a row builds a
 * page address from Constants.NOTICE_BASE_URL by filling placeholder characters with the item id
 * and the stored user id and token. It then opens SpecialWebViewActivity with that address and the
 * item's details.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.LegalNewsListBean;
import com.sydelio.sydelio.ui.activity.BaseListActivity;
import com.sydelio.sydelio.ui.activity.SpecialWebViewActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 文件描述：法律资讯列表
 */
public class LegalNewsListActivity extends BaseListActivity<LegalNewsListBean> {

    @Override
    protected void setRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Gives the list a white background behind its rows.
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white_color));
        setTitle("法律资讯");
    }

    @Override
    protected void getData() {
        loadingShow();
        // No page or size is passed, so one response carries the whole list; this is why
        // hasLoadMore returns false and total is never set.
        addSubscription(App.getmApi().legalNewsList(new Subscriber<HttpResult<List<LegalNewsListBean>>>() {
            @Override
            public void onCompleted() {
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();
            }

            @Override
            public void onNext(HttpResult<List<LegalNewsListBean>> result) {
                // On a null result or a non-zero code, nothing reaches the adapter; only the
                // loading indicator is dismissed.
                if (result != null && result.code == 0) {
                    List<LegalNewsListBean> data = result.data;
                    onLoadResult(data);
                    onLoadFinish();
                }
            }
        }));
    }

    @Override
    protected CommonAdapter<LegalNewsListBean> setupAdapter() {
        return new LegalNewsAdapter();
    }

    private class LegalNewsAdapter extends CommonAdapter<LegalNewsListBean> {

        LegalNewsAdapter() {
            super(LegalNewsListActivity.this, R.layout.item_main_find_legal_info_list, new ArrayList<LegalNewsListBean>());
        }

        @Override
        protected void convert(ViewHolder holder, LegalNewsListBean data, int position) {
            ImageView mImage = holder.getView(R.id.image);
            TextView tvLessonName = holder.getView(R.id.tv_lesson_name);
            TextView tvOwner = holder.getView(R.id.tv_owner);
            TextView tvTime = holder.getView(R.id.tv_time);

            // A null item skips all binding, including the click listener.
            if (data != null) {
                GlideLoader.roundCorner(data.coverUrl, LegalNewsListActivity.this, mImage, 8);
                tvLessonName.setText(StringUtil.checkStr(data.title) ? data.title : "");
                tvOwner.setText(StringUtil.checkStr(data.publishName) ? data.publishName : "");
                // createTime is parsed to milliseconds by specialStrToMillisecond and then
                // formatted by dateToString; a missing value shows as empty.
                tvTime.setText(StringUtil.checkStr(data.createTime) ? DateUtils.dateToString(DateUtils.specialStrToMillisecond(data.createTime)) : "");

                holder.getConvertView().setOnClickListener(v -> {
                    String url = Constants.NOTICE_BASE_URL;
                    // String.replace substitutes every occurrence: each '!' becomes the item id,
                    // each '@' the stored user id and each '*' the stored token.
                    url = url.replace("!", data.id + "").replace("@", SharePreferenceUtil.getId(LegalNewsListActivity.this)).replace("*", SharePreferenceUtil.getToken(LegalNewsListActivity.this));
                    // Opens the web view with the address plus the type name, cover, title and id
                    // of the tapped item.
                    SpecialWebViewActivity.startActivity(LegalNewsListActivity.this, data.typeName, url, data.coverUrl, data.title, data.id);
                });
            }
        }
    }

    @Override
    protected boolean hasLoadMore() {
        // Matches the unpaged request in getData.
        return false;
    }

    @Override
    protected boolean hasRefresh() {
        // Pull-to-refresh runs getData again and reloads the full list.
        return true;
    }
}
