/*
 * Shows the signed-in customer's consult groups in one list with pull to refresh, loaded whole by
 * getGroupList and handed to the base list fragment through onLoadResult and onLoadFinish. Tapping
 * a row opens that group's conversation, and an ExitTalkEvent reloads the list from the first
 * page.
 */
package com.sydelio.sydelio.rong.all.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.GroupListBean;
import com.sydelio.sydelio.event.ExitTalkEvent;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.rong.all.IMManager;
import com.sydelio.sydelio.ui.fragment.base.BaseListFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 咨询列表：当前用户的咨询群组，点击进入群聊；咨询状态变化（ExitTalkEvent）时刷新
 */
public class ConsultListFragment extends BaseListFragment<GroupListBean> {

    @Override
    protected boolean hasRefresh() {
        return true;
    }

    @Override
    protected boolean hasLoadMore() {
        // No paging: getGroupList returns every group in one reply.
        return false;
    }

    @Override
    protected void setRecyclerViewStyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected CommonAdapter<GroupListBean> setupAdapter() {
        return new ConsultAdapter();
    }

    @Override
    protected void getData() {
        addSubscription(App.getmApi().getGroupList(new HttpSubscriber<List<GroupListBean>>() {
            @Override
            public void onNext(List<GroupListBean> list) {
                onLoadResult(list);
            }

            @Override
            public void onFinished() {
                onLoadFinish();
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitTalkEvent(ExitTalkEvent event) {
        // Clears the shown rows and resets page to 1 before fetching, so the reload starts from an
        // empty list.
        getAdapter().getDatas().clear();
        page = 1;
        getData();
    }

    private static String groupName(GroupListBean bean) {
        // Keeps the part before the first semicolon: Labour dispute;42 shows Labour dispute. A
        // name without a semicolon, or null, is returned as is.
        return bean.name != null && bean.name.contains(";") ? bean.name.split(";")[0] : bean.name;
    }

    private class ConsultAdapter extends CommonAdapter<GroupListBean> {

        ConsultAdapter() {
            super(ConsultListFragment.this.activity, R.layout.item_consult_group, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, GroupListBean bean, int position) {
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvStatus = holder.getView(R.id.tv_status);
            tvName.setText(groupName(bean));
            // Status 0 reads as in consultation; any other value, null included, reads as ended.
            tvStatus.setText("0".equals(bean.status) ? "咨询中" : "已结束");
            // Opens a group conversation whose target is rong_gorup_id, titled with the same
            // shortened name as the row.
            holder.getConvertView().setOnClickListener(v -> IMManager.getInstance()
                    .startConversation(Conversation.ConversationType.GROUP, bean.rong_gorup_id, groupName(bean)));
        }
    }
}
