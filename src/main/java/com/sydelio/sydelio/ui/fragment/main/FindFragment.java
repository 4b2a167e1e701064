/*
 * Shows two lists on one screen: notices and a short preview of legal news. Each list sits in a
 * RecyclerView whose adapter starts empty and is filled by a network call made once from initData.
 * Each row shows a title and a date; news rows also show a cover image and the publisher. Tapping
 * any row builds an article address through openArticle and opens it in SpecialWebViewActivity.
 * The "more" link opens the full news list.
 */
package com.sydelio.sydelio.ui.fragment.main;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.LegalNewsListBean;
import com.sydelio.sydelio.bean.NoticeListBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.activity.SpecialWebViewActivity;
import com.sydelio.sydelio.ui.activity.fra_main.LegalNewsListActivity;
import com.sydelio.sydelio.ui.fragment.base.BaseFragment;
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
 * 发现：公告和法律资讯
 */
public class FindFragment extends BaseFragment {

    //首页展示的法律资讯条数
    private static final int NEWS_PREVIEW_SIZE = 3;

    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.rv_legal_news)
    RecyclerView rvLegalNews;

    private CommonAdapter<NoticeListBean> noticeAdapter;
    private CommonAdapter<LegalNewsListBean> newsAdapter;

    @Override
    public int initContentView() {
        return R.layout.fragment_find;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    protected void initUI() {
        rvNotice.setLayoutManager(new LinearLayoutManager(activity));
        // Rows read only from the bound item. Title and time fall back to "" when checkStr rejects
        // them, which includes the literal text "null".
        noticeAdapter = new CommonAdapter<NoticeListBean>(activity, R.layout.item_main_find_notice_list, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, NoticeListBean data, int position) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvTime = holder.getView(R.id.tv_time);
                tvTitle.setText(StringUtil.checkStr(data.title) ? data.title : "");
                // The server time is parsed by specialStrToMillisecond and printed as yyyy-MM-dd,
                // so "2020-05-01 09:30:00" shows as "2020-05-01". A time that can't be read
                // becomes 0 and prints as the epoch date.
                tvTime.setText(StringUtil.checkStr(data.createTime) ? DateUtils.dateToString(DateUtils.specialStrToMillisecond(data.createTime)) : "");
                // The listener is set again on every bind because rows are recycled, so it always
                // captures the item shown now.
                holder.getConvertView().setOnClickListener(v -> openArticle(data.typeName, data.id, data.coverUrl, data.title));
            }
        };
        rvNotice.setAdapter(noticeAdapter);

        rvLegalNews.setLayoutManager(new LinearLayoutManager(activity));
        newsAdapter = new CommonAdapter<LegalNewsListBean>(activity, R.layout.item_main_find_legal_info_list, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, LegalNewsListBean data, int position) {
                ImageView mImage = holder.getView(R.id.image);
                TextView tvLessonName = holder.getView(R.id.tv_lesson_name);
                TextView tvOwner = holder.getView(R.id.tv_owner);
                TextView tvTime = holder.getView(R.id.tv_time);
                // Loaded with this fragment, so Glide ties the request to the fragment's
                // lifecycle; the corners are 8 dp.
                GlideLoader.roundCorner(data.coverUrl, FindFragment.this, mImage, 8);
                tvLessonName.setText(StringUtil.checkStr(data.title) ? data.title : "");
                tvOwner.setText(StringUtil.checkStr(data.publishName) ? data.publishName : "");
                tvTime.setText(StringUtil.checkStr(data.createTime) ? DateUtils.dateToString(DateUtils.specialStrToMillisecond(data.createTime)) : "");
                holder.getConvertView().setOnClickListener(v -> openArticle(data.typeName, data.id, data.coverUrl, data.title));
            }
        };
        rvLegalNews.setAdapter(newsAdapter);
    }

    @Override
    protected void initData() {
        addSubscription(App.getmApi().getNotice(new HttpSubscriber<List<NoticeListBean>>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onNext(List<NoticeListBean> list) {
                // The list is replaced, not appended to; a null result leaves it empty.
                noticeAdapter.getDatas().clear();
                if (list != null) {
                    noticeAdapter.getDatas().addAll(list);
                }
                noticeAdapter.notifyDataSetChanged();
            }
        }));
        // Unlike the notice call, this one handles the raw HttpResult itself. Errors are ignored
        // and leave the list as it was.
        addSubscription(App.getmApi().legalNewsList(new Subscriber<HttpResult<List<LegalNewsListBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<List<LegalNewsListBean>> result) {
                // Only a result with code 0 and non-null data replaces the list; any other result
                // keeps what is already shown.
                if (result != null && result.code == 0 && result.data != null) {
                    newsAdapter.getDatas().clear();
                    // At most NEWS_PREVIEW_SIZE items are kept: 5 received gives the first 3, and
                    // 2 received gives both.
                    newsAdapter.getDatas().addAll(result.data.subList(0, Math.min(NEWS_PREVIEW_SIZE, result.data.size())));
                    newsAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * 公告和资讯详情：contentId、createId、token依次替换 ! @ *
     */
    private void openArticle(String title, String id, String coverUrl, String description) {
        // Each replace swaps every occurrence of its character. id + "" turns the id into text,
        // and a null id becomes "null".
        String url = Constants.NOTICE_BASE_URL.replace("!", id + "").replace("@", SharePreferenceUtil.getId(activity)).replace("*", SharePreferenceUtil.getToken(activity));
        SpecialWebViewActivity.startActivity(activity, title, url, coverUrl, description, id);
    }

    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        //更多资讯
        startActivity(LegalNewsListActivity.class);
    }
}
