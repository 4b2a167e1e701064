/*
 * Lists the invitations returned by one request, showing each row's acceptance state, sender and
 * start time. Tapping a row opens InvitationActivity with that row's bean. hasLoadMore returns
 * false, so no further pages are requested.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.InvitationListBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.activity.BaseListActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 我的函<br>
 */
public class MyInvitationActivity extends BaseListActivity<InvitationListBean> {

    @Override
    protected void initUiAndListener() {
        super.initUiAndListener();
        setTitle("我的邀请函");
    }

    @Override
    protected void setRecyclerViewStyle(RecyclerView mRvList) {
        mRvList.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void getData() {
        loadingShow();
        // Unlike the file list, the response is passed to onLoadResult unchanged, without dropping
        // duplicates or replacing null.
        addSubscription(App.getmApi().getInvitationByID(new HttpSubscriber<List<InvitationListBean>>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(List<InvitationListBean> invitationListBeans) {
                onLoadResult(invitationListBeans);
                onLoadFinish();
            }
        }));
    }

    @Override
    protected CommonAdapter<InvitationListBean> setupAdapter() {
        return new InvitationAdapter();
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected boolean hasRefresh() {
        return true;
    }

    private class InvitationAdapter extends CommonAdapter<InvitationListBean> {
        InvitationAdapter() {
            // This reuses the item_my_legal_admonition_list layout, so the rows bind to its
            // tv_title, tv_sender and tv_time views.
            super(MyInvitationActivity.this, R.layout.item_my_legal_admonition_list, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, InvitationListBean invitationListBean, int mPosition) {


            TextView mTvTitles = (TextView) holder.getView(R.id.tv_title);
            TextView mTvSender = (TextView) holder.getView(R.id.tv_sender);
            TextView mTvTime = (TextView) holder.getView(R.id.tv_time);
            // Only a status of exactly "0" shows 未接受; any other value, including an empty string,
            // shows 已接受.
            mTvTitles.setText("邀请函" + (invitationListBean.status.equals("0") ? "(未接受)" : "(已接受)"));
            mTvSender.setText("发送人：" + invitationListBean.createUser);
            // createTime is parsed to milliseconds and then formatted with the same dateToString
            // call used for the file list.
            mTvTime.setText("发起时间：" + DateUtils.dateToString(DateUtils.specialStrToMillisecond(invitationListBean.createTime)));

            // The whole row is clickable, and the bound bean is handed to InvitationActivity as it
            // is.
            holder.getConvertView().setOnClickListener(v -> InvitationActivity.startActivity(MyInvitationActivity.this, invitationListBean));

        }
    }


}
