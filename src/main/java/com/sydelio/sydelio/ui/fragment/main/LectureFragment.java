/*
 * Shows a refreshable, paged list of lessons fetched from the app API, four per page, with each
 * row opening that lesson's course detail. getData requests the current page, converts the
 * server's item count into a page total and hands the rows back to the base list fragment through
 * onLoadResult and onLoadFinish.
 */
package com.sydelio.sydelio.ui.fragment.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.LessonBean;
import com.sydelio.sydelio.ui.activity.mine.CourseDetailActivity;
import com.sydelio.sydelio.ui.fragment.base.BaseListFragment;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class LectureFragment extends BaseListFragment<LessonBean> {

    @Override
    protected void setRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected boolean hasRefresh() {
        return true;
    }

    @Override
    protected void getData() {
        loadingShow();
        // Asks for page `page` with a page size of 4; that 4 must match the divisor used when
        // computing `total` below.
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
            public void onNext(HttpResult<List<LessonBean>> listHttpResult) {
                // Only code 0 counts as success; any other result leaves the list untouched, while
                // the loading indicator is still dismissed in onCompleted or onError.
                if (listHttpResult != null && listHttpResult.code == 0) {
                    List<LessonBean> list = listHttpResult.data;
                    if (listHttpResult.count != 0) {
                        // Page count is count divided by 4, rounded up: count 9 gives 9 % 4 = 1,
                        // so 2 + 1 = 3 pages; count 8 gives exactly 2.
                        total = listHttpResult.count % 4 == 0 ? listHttpResult.count / 4 : listHttpResult.count / 4 + 1;
                    } else {
                        // An empty result still counts as one page, so `total` never becomes 0.
                        total = 1;
                    }

                    onLoadResult(list);
                    onLoadFinish();
                }
            }

        }, 4, page));
    }

    private class LectureAdapter extends CommonAdapter<LessonBean> {

        LectureAdapter() {
            // The adapter starts with an empty list and is filled by later load results.
            super(activity, R.layout.item_main_document_list, new ArrayList<LessonBean>());
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(ViewHolder holder, LessonBean bean, final int position) {
            ImageView ivBac = holder.getView(R.id.iv_bac);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvDescribe = holder.getView(R.id.tv_describe);
            // Draws `url3` into the background image with a corner radius of 8, bound to this
            // fragment.
            GlideLoader.roundCorner(bean.url3, LectureFragment.this, ivBac, 8);
            // Title and description fall back to empty text when StringUtil.checkStr rejects the
            // value.
            tvTitle.setText(StringUtil.checkStr(bean.title) ? bean.title : "");
            tvDescribe.setText(StringUtil.checkStr(bean.des) ? bean.des : "");
            // Tapping the row opens the course detail, passing the numeric id as a string.
            holder.getConvertView().setOnClickListener(v ->
                CourseDetailActivity.startActivity(activity,bean.id+""));
        }
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected CommonAdapter<LessonBean> setupAdapter() {
        return new LectureAdapter();
    }
}
