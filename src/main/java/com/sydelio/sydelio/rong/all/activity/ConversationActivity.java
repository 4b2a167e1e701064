/*
 * Hosts a chat conversation opened from a URI. The last path segment of the URI gives the
 * conversation type, and its targetId query parameter gives the peer or group. The activity
 * rebuilds a conversation URI for ZGConversationFragment and records the conversation in IMManager
 * until onDestroy. It then loads names and portraits from the server into the RongIM caches. For
 * groups, the server's session status is broadcast as an ExitTalkEvent and decides whether a menu
 * icon is shown; that menu can end the consultation.
 */
package com.sydelio.sydelio.rong.all.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.GroupDetailInfoBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.RongUserInfoBean;
import com.sydelio.sydelio.event.ExitTalkEvent;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.rong.all.IMManager;
import com.sydelio.sydelio.rong.all.fragment.ZGConversationFragment;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.fra_main.ConsultFinishActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class ConversationActivity extends BaseActivity implements RongIM.LocationProvider, RongIM.ConversationClickListener {
    /**
     * Read from the launching URI; initConsultStatus makes requests only if StringUtil.checkStr
     * accepts it.
     */
    private String targetId;
    private Conversation.ConversationType conversationType;
    /**
     * The rebuilt conversation URI handed to the fragment.
     */
    private Uri uri;
    @BindView(R.id.main_iv_etc)
    ImageView mainIvEtc;
    /**
     * Built lazily on the first showPopWindow call and reused after that.
     */
    private PopupWindow mPopWindow;

    @Override
    protected int initContentView() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUiAndListener() {
        // The white status bar is painted only from API 23, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // darkens its icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white_color));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Intent intent = getIntent();
        // Without a data URI neither the target nor the type can be derived, so the activity
        // closes before anything else is set up.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }
        targetId = intent.getData().getQueryParameter("targetId");
        // For example, a path ending in "group" becomes "GROUP" and then ConversationType.GROUP;
        // an unknown segment makes valueOf throw IllegalArgumentException. Locale.US keeps the
        // upper-casing independent of the device language.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
                .appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .build();
        // Set here and cleared in onDestroy with the same targetId.
        IMManager.getInstance().setLastConversationRecord(targetId, conversationType);
        // The fragment is added before the server requests start, so the conversation appears
        // while they run.
        initConversationFragment();
        initConsultStatus();
    }

    private void initConsultStatus() {
        if (StringUtil.checkStr(targetId)) {
            // Groups make two getGroupInfo requests: the first drives the loading indicator, the
            // event and the menu icon, and the second fills the RongIM caches.
            if (conversationType == Conversation.ConversationType.GROUP) {
                setTitle("咨询室");
                loadingShow("加载中");
                addSubscription(App.getmApi().getGroupInfo(new HttpSubscriber<GroupDetailInfoBean>() {
                    @Override
                    public void onFinished() {
                        loadingDismiss();
                    }

                    @Override
                    public void onNext(GroupDetailInfoBean groupDetailInfoBean) {
                        if(groupDetailInfoBean != null && groupDetailInfoBean.session != null) {
                            ExitTalkEvent exitTalkEvent = new ExitTalkEvent();
                            // Status "0" shows the menu icon and any other non-empty status hides
                            // it; an empty status leaves the icon unchanged and is reported as
                            // "1".
                            if(StringUtil.checkStr(groupDetailInfoBean.session.status)) {
                                exitTalkEvent.status = groupDetailInfoBean.session.status;
                                mainIvEtc.setVisibility(groupDetailInfoBean.session.status.equals("0")? View.VISIBLE:View.GONE);
                                mainIvEtc.setOnClickListener(view -> {
                                    showPopWindow(view);
                                });
                            }else {
                                exitTalkEvent.status = "1";
                            }
                            // Posted once for every response with a session.
                            EventBus.getDefault().post(exitTalkEvent);
                        }
                    }
                }, targetId));
                addSubscription(App.getmApi().getGroupInfo(new HttpSubscriber<GroupDetailInfoBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(GroupDetailInfoBean bean) {
                        if (bean != null) {
                            if(bean.session != null) {
                                // For example, "Room A;Dr B" becomes "Room A"; a name without ";"
                                // is used whole.
                                String groupName = bean.session.name.contains(";") ? bean.session.name.split(";")[0] : bean.session.name;
                                Group group = new Group(targetId, groupName, Uri.parse("https://zhouguanyun01.oss-cn-beijing.aliyuncs.com/headimg_files/default/head_group.png"));
                                RongIM.getInstance().refreshGroupInfoCache(group);
                            }
                            if (bean.members != null && !bean.members.isEmpty()) {
                                // Each member's profile is fetched by a separate request;
                                // membersBean is captured so that each answer is cached under that
                                // member's rongUserId.
                                for (int i = 0; i < bean.members.size(); i++) {
                                    GroupDetailInfoBean.MembersBean membersBean = bean.members.get(i);
                                    App.getmApi().getUserInfo(new HttpSubscriber<RongUserInfoBean>() {
                                        @Override
                                        public void onFinished() {

                                        }

                                        @Override
                                        public void onNext(RongUserInfoBean rongUserInfoBean) {
                                            if (rongUserInfoBean != null) {
                                                UserInfo userInfo = new UserInfo(membersBean.rongUserId, rongUserInfoBean.userName, Uri.parse(rongUserInfoBean.url));
                                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                            }
                                        }
                                    }, membersBean.rongUserId);
                                }
                            }
                        }
                    }
                }, targetId));
            } else {
                // In a private chat the title is the peer's name, or "聊天中" when the name is empty,
                // and the peer's profile is cached under targetId.
                addSubscription(App.getmApi().getUserInfo(new HttpSubscriber<RongUserInfoBean>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(RongUserInfoBean rongUserInfoBean) {
                        if (rongUserInfoBean != null) {
                            setTitle(StringUtil.checkStr(rongUserInfoBean.userName) ? rongUserInfoBean.userName : "聊天中");
                            UserInfo userInfo = new UserInfo(targetId, rongUserInfoBean.userName, Uri.parse(rongUserInfoBean.url));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    }
                }, targetId));
            }
        }
    }

    private void initConversationFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ZGConversationFragment fragment = new ZGConversationFragment();
        fragment.setUri(uri);
        fragmentTransaction.add(R.id.fl_conversation, fragment, ZGConversationFragment.class.getCanonicalName());
        // Does not throw if the activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing and never invokes the callback.
     */
    @Override
    public void onStartLocation(Context context, LocationCallback callback) {
    }

    /**
     * Each click hook returns false and adds no handling of its own.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    /**
     * Shows the group menu below the given anchor view.
     */
    private void showPopWindow(View view) {
        if (mPopWindow == null) {
            LinearLayout popupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_group_conversation_etc, null);
            mPopWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            TextView mTvLookOrder = popupView.findViewById(R.id.tv_look_order);
            TextView mTvEnd = popupView.findViewById(R.id.tv_end);
            mTvLookOrder.setOnClickListener(v -> {
                mPopWindow.dismiss();
                Toa.showShort("请前往订单页面查看进度！");
            });
            // Ends the consultation for targetId. resp_code "0" posts ExitTalkEvent with status
            // "1" and opens ConsultFinishActivity, and the server's message is shown whenever a
            // response arrives.
            mTvEnd.setOnClickListener(v -> {
                mPopWindow.dismiss();
                loadingShow();
                addSubscription(App.getmApi().exitTalk(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        loadingDismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the loading indicator; no message is shown.
                        loadingDismiss();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        if (httpResult != null) {
                            if (httpResult.resp_code.equals("0")) {
                                ExitTalkEvent exitTalkEvent = new ExitTalkEvent();
                                exitTalkEvent.status = "1";
                                EventBus.getDefault().post(exitTalkEvent);
                                startActivity(ConsultFinishActivity.class);
                            }
                            Toa.showShort(httpResult.resp_msg);
                        }
                    }

                }, this.targetId));
            });
        }
        // Runs on every click, whether the popup was just built or reused.
        mPopWindow.showAsDropDown(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the record set in initUiAndListener.
        IMManager.getInstance().clearConversationRecord(targetId);
    }
}
