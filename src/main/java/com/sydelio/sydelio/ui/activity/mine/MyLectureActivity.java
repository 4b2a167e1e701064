/*
 * Lists the lectures the user has signed up for, taken from one request, with each row showing the
 * title, firm name, a rounded cover image and the sign-up time. Tapping a row opens
 * LectureDetailActivity with that row's bean. hasLoadMore returns false and hasRefresh returns
 * true.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.LectureSignDetailBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.activity.BaseListActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/*
 * describe: 个人案例讲座列表
 */
public class MyLectureActivity extends BaseListActivity<LectureSignDetailBean> {

    @Override
    protected void setRecyclerViewStyle(RecyclerView mRvList) {
        // The title is set here while the list is styled, since this class does not override
        // initUiAndListener.
        setTitle("我的讲座");
        mRvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void getData() {
        loadingShow();
        addSubscription(App.getmApi().signLessonInfo(new HttpSubscriber<List<LectureSignDetailBean>>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(List<LectureSignDetailBean> lessonCaseListBeans) {
                // The response goes to onLoadResult unchanged, with no filtering or dropping of
                // duplicates.
                onLoadResult(lessonCaseListBeans);
                onLoadFinish();
            }
        }));
    }

    @Override
    protected CommonAdapter<LectureSignDetailBean> setupAdapter() {
        return new MyLectureAdapter();
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected boolean hasRefresh() {
        return true;
    }

    private class MyLectureAdapter extends CommonAdapter<LectureSignDetailBean> {
        MyLectureAdapter() {
            super(MyLectureActivity.this, R.layout.item_my_lecture_list, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, LectureSignDetailBean data, int position) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvCompanyName = holder.getView(R.id.tv_company_name);
            ImageView mIv = holder.getView(R.id.image);
            // Only a non-null bean fills the row's views and gets a click handler.
            if (data != null) {
                // This uses dateToymdhmString, unlike the dateToString used by the other lists.
                tvTime.setText(DateUtils.dateToymdhmString(DateUtils.specialStrToMillisecond(data.createTime)));
                tvTitle.setText(StringUtil.checkStr(data.title) ? data.title : "");
                tvCompanyName.setText(StringUtil.checkStr(data.firmName) ? data.firmName : "");
                // url2 is loaded into the image view with a corner radius of 8 passed to
                // GlideLoader.
                GlideLoader.roundCorner(data.url2, MyLectureActivity.this, mIv, 8);
                // The detail screen receives the whole bean, not an id, so it relies on the fields
                // this list already holds.
                holder.getConvertView().setOnClickListener(v -> LectureDetailActivity.startActivity(MyLectureActivity.this, data));
            }

        }
    }

}
