/*
 * Shows the invite-friends share card and the list of users already invited, and shares the card
 * through WXShareManager. initData sends two independent requests. One fetches the share content
 * for activity SHARE_ID into shareBean and the two title texts. The other replaces inviteList and
 * refreshes the adapter and the empty view. share reads shareBean, so a tap before the first reply
 * only shows a wait message.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.InviteListBean;
import com.sydelio.sydelio.bean.InviteShareBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.WXShareManager;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友：分享邀请链接，查看已邀请的好友
 */
public class InviteFriendsActivity extends BaseActivity {

    /**
     * 邀请好友的分享活动
     */
    private static final String SHARE_ID = "1";

    private TextView tvShareTitle;
    private TextView tvShareDescribe;
    private View noData;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private final List<InviteListBean> inviteList = new ArrayList<>();
    private CommonAdapter<InviteListBean> adapter;
    private InviteShareBean shareBean;
    private WXShareManager shareManager;

    @Override
    protected int initContentView() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("邀请好友");
        tvShareTitle = findViewById(R.id.tv_share_title);
        tvShareDescribe = findViewById(R.id.tv_share_describe);
        noData = findViewById(R.id.no_data);
        // Set up before the share buttons are wired, because share uses it.
        shareManager = new WXShareManager();
        shareManager.initWXShare(this);
        // The friend button passes toSession true and the circle button passes false.
        findViewById(R.id.tv_share_friend).setOnClickListener(v -> share(true));
        findViewById(R.id.tv_share_circle).setOnClickListener(v -> share(false));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<InviteListBean>(this, R.layout.item_invite_friends_list, inviteList) {
            @Override
            protected void convert(ViewHolder holder, InviteListBean bean, int position) {
                // Each row shows the avatar, nickname, mobile number and the invite time,
                // formatted again from createTime.
                GlideLoader.load(bean.headImgUrl, InviteFriendsActivity.this, holder.getView(R.id.iv_avatar));
                ((TextView) holder.getView(R.id.tv_name)).setText(bean.nickname);
                ((TextView) holder.getView(R.id.tv_mobile)).setText(bean.mobile);
                ((TextView) holder.getView(R.id.tv_time)).setText(DateUtils.dateToString(DateUtils.specialStrToMillisecond(bean.createTime)));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        addSubscription(App.getmApi().invited(new HttpSubscriber<InviteShareBean>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onNext(InviteShareBean bean) {
                if (bean != null) {
                    shareBean = bean;
                    tvShareTitle.setText(bean.title);
                    tvShareDescribe.setText(bean.describe);
                }
            }
        }, SHARE_ID));
        addSubscription(App.getmApi().getInviteList(new HttpSubscriber<List<InviteListBean>>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onNext(List<InviteListBean> list) {
                // Clearing first means a null reply empties the list and shows the no-data view.
                inviteList.clear();
                if (list != null) {
                    inviteList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // The empty view is visible exactly when the refilled list is empty.
                noData.setVisibility(inviteList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }));
    }

    private void share(boolean toSession) {
        // The share content arrives on its own request, which may not have returned yet.
        if (shareBean == null) {
            Toa.showShort("分享信息获取中，请稍后");
            return;
        }
        // Title, description and link all come from the fetched shareBean; the thumbnail argument
        // is null.
        shareManager.shareWebToWX(this, shareBean.title, shareBean.describe, null, shareBean.shareLink, toSession, "邀请好友");
    }
}
