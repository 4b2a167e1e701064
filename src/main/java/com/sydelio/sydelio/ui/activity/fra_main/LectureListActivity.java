/*
 * Shows offline lectures in a paged list on top of BaseListActivity, with pull-to-refresh and
 * load-more both enabled. Each getData call asks the lesson list API for the current page with a
 * page size of 4. It then turns the returned item count into a page total and hands the items to
 * onLoadResult. Each row shows an image, title and description. Tapping a row opens
 * CourseDetailActivity with the lesson id.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.LessonBean;
import com.sydelio.sydelio.ui.activity.BaseListActivity;
import com.sydelio.sydelio.ui.activity.mine.CourseDetailActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 文件描述：线下讲座列表
 */
public class LectureListActivity extends BaseListActivity<LessonBean> {

    @Override
    protected void setRecyclerViewStyle(RecyclerView recyclerView) {
        // The title is set here because this hook runs during list setup.
        setTitle("线下讲座");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getData() {
        // The loading indicator is dismissed on both completion and error, so a failed request
        // does not leave it showing.
        loadingShow();
        addSubscription(App.getmApi().lessonList(new Subscriber<HttpResult<List<LessonBean>>>() {
            @Override
            public void onCompleted() {
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();
            }

            @Override
            public void onNext(HttpResult<List<LessonBean>> result) {
                // On a null result or a non-zero code, no items are delivered and onLoadFinish is
                // not called; only the loading indicator is dismissed.
                if (result != null && result.code == 0) {
                    List<LessonBean> data = result.data;
                    if (result.count != 0) {
                        // Ceiling division by the page size of 4 that is passed to lessonList
                        // below: a count of 9 gives 9/4 = 2 plus 1 for the remainder, so 3 pages,
                        // and 8 gives 2. A count of 0 still gives one page.
                        total = result.count % 4 == 0 ? result.count / 4 : result.count / 4 + 1;
                    }else {
                        total=1;
                    }
                    onLoadResult(data);
                    onLoadFinish();
                }
            }
        }, 4, page));
    }

    @Override
    protected CommonAdapter<LessonBean> setupAdapter() {
        return new LectureAdapter();
    }

    private class LectureAdapter extends CommonAdapter<LessonBean> {

        LectureAdapter() {
            super(LectureListActivity.this, R.layout.item_main_document_list, new ArrayList<LessonBean>());
        }

        @Override
        protected void convert(ViewHolder holder, LessonBean data, int position) {
            ImageView ivBac = holder.getView(R.id.iv_bac);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvDescribe = holder.getView(R.id.tv_describe);


            GlideLoader.roundCorner(data.url3, LectureListActivity.this, ivBac, 8);
            // Falls back to an empty string so a recycled row never keeps the previous item's
            // text.
            tvTitle.setText(StringUtil.checkStr(data.title) ? data.title : "");
            tvDescribe.setText(StringUtil.checkStr(data.des) ? data.des : "");

            holder.getConvertView().setOnClickListener(v -> {
                // The id is turned into a string by concatenation.
                CourseDetailActivity.startActivity(LectureListActivity.this, "" + data.id);
            });
        }
    }

    @Override
    protected boolean hasLoadMore() {
        // Load-more relies on total, which onNext computes from the returned count.
        return true;
    }

    @Override
    protected boolean hasRefresh() {
        return true;
    }
}
