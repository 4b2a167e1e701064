/*
 * Lazily created singleton that wraps the RongIM chat SDK: init configures push, starts the SDK,
 * registers six custom message types with their item providers, installs a user-info provider and
 * click, list, connection, receive and chat-room listeners, and swaps the default input extension
 * for ZGExtensionModule. Other methods connect with a token, log out, clear conversations or
 * unread status, and open a chat. It also remembers one last conversation record in memory. init
 * must run first, because connectIM and startConversation use the context field that init sets.
 */
package com.sydelio.sydelio.rong.all;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.event.LoginEvent;
import com.sydelio.sydelio.rong.all.activity.LocationItemClickActivity;
import com.sydelio.sydelio.rong.all.model.ConversationRecord;
import com.sydelio.sydelio.rong.all.msg.AnnouncementMessage;
import com.sydelio.sydelio.rong.all.msg.InviteMessage;
import com.sydelio.sydelio.rong.all.msg.LegalAdmonitionMessage;
import com.sydelio.sydelio.rong.all.msg.OURSYSMessage;
import com.sydelio.sydelio.rong.all.msg.ProductMessage;
import com.sydelio.sydelio.rong.all.msg.ReportMessage;
import com.sydelio.sydelio.rong.all.provider.AnnouncementMsgItemProvider;
import com.sydelio.sydelio.rong.all.provider.IMInfoProvider;
import com.sydelio.sydelio.rong.all.provider.InviteItemProvider;
import com.sydelio.sydelio.rong.all.provider.LegalAdmonitionItemProvider;
import com.sydelio.sydelio.rong.all.provider.OURSYSItemProvider;
import com.sydelio.sydelio.rong.all.provider.ProductItemProvider;
import com.sydelio.sydelio.rong.all.provider.ReportItemProvider;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.XLog;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 融云管理类封装
 */
public class IMManager {

    public static final String TAG = "IMManager";
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile IMManager instance;
    /**
     * Set by init to the application context; connectIM and startConversation read it and see null
     * if init has not run.
     */
    private Context context;
    /**
     * Held only in memory in the singleton, so it is lost when the process ends.
     */
    private ConversationRecord lastConversationRecord;

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private IMManager() {
    }

    public static IMManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化融云
     */
    public void init(Context context) {
        // The field keeps the application-wide context, while the passed context goes to the SDK
        // setup steps below.
        this.context = App.context;
        // Push config is set before the SDK is initialised, so it is in place when init runs.
        initPush();
        initRongIM(context);
        // Runs after initRongIM because it goes through RongIM.getInstance().
        initMessageType();
        //Step 2
        //初始化消息提供者信息
        initInfoProvider(context);
        // Step 3
        // 根据自己需求，设置默认的会话界面，扩充功能等
        //注册消息点击功能
        initConversation();
        initConversationList();
        // 监听连接状态
        initConnectStateChangeListener();
        initOnReceiveMessage(context);
        initChatRoomActionListener();
        // Runs last, replacing the default input extension module with ZGExtensionModule.
        initExtensionModules(context);
    }

    private void initMessageType() {
        // Read receipts apply only to private, group and discussion conversations; other types are
        // left out.
        Conversation.ConversationType[] types = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.DISCUSSION};
        RongIM.getInstance().setReadReceiptConversationTypeList(types);
    }

    private void initPush() {
        // Enables three vendor push channels through the builder; the built config is then handed
        // to RongPushClient.
        PushConfig config = new PushConfig.Builder()
                .enableHWPush(true)

                .enableMiPush("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
                .enableOppoPush("YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET")
                .build();
        RongPushClient.setPushConfig(config);
    }

    private void initRongIM(Context context) {
        // The SDK is initialised with the app key before any message type or template is
        // registered below.
        RongIM.init(context, "YOUR_RONG_APP_KEY",true);
        RongIM.getInstance().setVoiceMessageType(RongIM.VoiceMessageType.HighQuality);
        //注册自定义消息
        //注册聊天界面的消息模板
        RongIM.registerMessageType(AnnouncementMessage.class);
        // Custom message classes and their item providers are registered in pairs, six in all.
        RongIM.registerMessageTemplate(new AnnouncementMsgItemProvider());
        RongIM.registerMessageType(LegalAdmonitionMessage.class);
        RongIM.registerMessageTemplate(new LegalAdmonitionItemProvider());
        RongIM.registerMessageType(ReportMessage.class);
        RongIM.registerMessageTemplate(new ReportItemProvider());
        RongIM.registerMessageType(InviteMessage.class);
        RongIM.registerMessageTemplate(new InviteItemProvider());
        RongIM.registerMessageType(ProductMessage.class);
        RongIM.registerMessageTemplate(new ProductItemProvider());
        RongIM.registerMessageType(OURSYSMessage.class);
        RongIM.registerMessageTemplate(new OURSYSItemProvider());
    }

    private void initInfoProvider(Context context) {
        // User info lookups are delegated to IMInfoProvider, which receives the caller's context.
        new IMInfoProvider().init(context);
    }

    private void initConversation() {
        //开启新消息提醒
        RongIM.getInstance().enableNewComingMessageIcon(true);
        //开启未读信息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);
        // Only message taps are handled; every other callback returns false, leaving the SDK's
        // default handling in place.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context,
                                               Conversation.ConversationType conversationType,
                                               UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context,
                                                   Conversation.ConversationType conversationType,
                                                   UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // Object name RC:LBSMsg marks location messages; only these are consumed, and any
                // other message falls through to return false.
                String name = message.getObjectName();
                if (name.equals("RC:LBSMsg")){
                    // The cast relies on RC:LBSMsg messages always carrying LocationMessage
                    // content.
                    LocationMessage locationMessage = (LocationMessage) message.getContent();
                    Intent intent = new Intent(context, LocationItemClickActivity.class);
                    intent.putExtra("lat", locationMessage.getLat());
                    // The longitude extra key is lon, not lng, so LocationItemClickActivity must
                    // read lat and lon.
                    intent.putExtra("lon", locationMessage.getLng());
                    context.startActivity(intent);
                    // true marks the tap as handled so the SDK does not also open its own view.
                    return true;
                }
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
        });
    }

    //初始化会话列表
    private void initConversationList() {
        // All list callbacks return false, so taps and long presses on the conversation list keep
        // the SDK defaults.
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context,
                                                       Conversation.ConversationType conversationType,
                                                       String s) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context,
                                                           Conversation.ConversationType conversationType,
                                                           String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view,
                                                   UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view,
                                               UIConversation uiConversation) {
                return false;
            }
        });
    }

    /**
     * //融云连接状态监听
     */
    private void initConnectStateChangeListener() {
        // Most states are only logged; losing the network also shows a toast, and being kicked by
        // another login posts a LoginEvent. Statuses not listed do nothing.
        RongIM.setConnectionStatusListener(status -> {
            switch (status) {
                case CONNECTED://连接成功。
                    XLog.d(TAG, "connect success");
                    break;
                case DISCONNECTED://断开连接。
                    XLog.d(TAG, "disconnect");
                    break;
                case CONNECTING://连接中。
                    XLog.d(TAG, "connecting");
                    break;
                case NETWORK_UNAVAILABLE://网络不可用。
                    XLog.d(TAG, "network unavailable");
                    Toa.showShort("当前网络状态不佳，重试连接中...");
                    break;
                // Posts LoginEvent with type 1 and a message, the same shape ResponseInterceptor
                // posts on a 401, so subscribers treat both as a logout.
                case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                    LoginEvent loginEvent = new LoginEvent();
                    loginEvent.type=1;loginEvent.msg="账号被踢下线";
                    EventBus.getDefault().post(loginEvent);
                    break;
                // A bad token is only logged; nothing reconnects or fetches a new token here.
                case TOKEN_INCORRECT://Token 无效。
                    XLog.d(TAG, "token error");
                    break;
            }
        });
    }

    private void initOnReceiveMessage(Context context) {
        // The listener does nothing with received messages and returns false for each one.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                return false;
            }
        });
    }

    //初始化聊天室监听
    private void initChatRoomActionListener() {
        // All chat-room callbacks are empty, so joins, quits and errors get no reaction.
        RongIMClient.setChatRoomActionListener(new RongIMClient.ChatRoomActionListener() {
            @Override
            public void onJoining(String s) {
            }

            @Override
            public void onJoined(String s) {
            }

            @Override
            public void onError(String s, RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onQuited(String s) {
            }
        });
    }

    private void initExtensionModules(Context context) {
        // Finds the first DefaultExtensionModule, unregisters it, then registers a new
        // ZGExtensionModule. Because ZGExtensionModule extends DefaultExtensionModule, a second
        // init call finds and removes the earlier ZG module instead.
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;

        // A null module list skips the removal, but ZGExtensionModule is still registered below.
        if (modules != null) {
            for (IExtensionModule module : modules) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new ZGExtensionModule());
    }

    /**
     * 退出
     */
    public void logoff() {
        // Clears only private and group conversations; the result is only logged, and no logout
        // call is made here.
        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                XLog.d(TAG, "clear message success");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                XLog.d(TAG, "clear message error--" + errorCode);
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType[] conversationType) {
        // Thin pass-through; the observer hears count changes for the given conversation types
        // only.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, conversationType);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        // Undoes addUnReadMessageCountChangedObserver for the same observer.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    public void clearMessageUnreadStatus(Conversation.ConversationType[] types) {
        // Fetches conversations of the given types, then clears each one's unread status
        // separately with no callback. A failed fetch is ignored and leaves every unread count as
        // it was.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A null or empty list clears nothing.
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation conversation : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(),
                                conversation.getTargetId(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        }, types);
    }

    public void logout() {
        // Logs out of the SDK without calling clearConversations, unlike logoff.
        RongIM.getInstance().logout();
    }

    /**
     * 连接融云
     */
    public void connectIM(String rongToken) {
        // Connects with the token; on success it refreshes the cached user info from the stored
        // username, nickname and avatar path, using the stored username as the user id rather than
        // the userId the SDK returns.
        RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // A bad token is only logged; there is no retry here.
                Log.d(TAG, "token错误");
            }

            @Override
            public void onSuccess(String userId) {
                Log.d(TAG, "融云登陆成功" + userId);
                //更新当前用户信息
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(SharePreferenceUtil.getUsername(IMManager.this.context),
                        SharePreferenceUtil.getNickname(IMManager.this.context), Uri.parse(SharePreferenceUtil.getAvatarPath(IMManager.this.context))));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Other connect failures are only logged, with nothing shown to the user.
                Log.d(TAG, "登录异常" + errorCode);
            }
        });
    }

    /**
     * 获取连接状态
     *
     * @return
     */
    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {
        // Returns the SDK's status at the moment of the call; changes after that come through the
        // listener set in initConnectStateChangeListener.
        return RongIM.getInstance().getCurrentConnectionStatus();
    }

    /**
     * 保存最近一条聊天记录
     *
     * @param targetId
     * @param conversationType
     */
    public void setLastConversationRecord(String targetId, Conversation.ConversationType conversationType) {
        // Each call replaces the previous record, so only one conversation is ever remembered.
        ConversationRecord record = new ConversationRecord();
        record.targetId = targetId;
        record.conversationType = conversationType;
        lastConversationRecord = record;
    }

    /**
     * 清除最近一条聊天记录
     *
     * @param targetId
     */
    public void clearConversationRecord(String targetId) {
        // Clears only when the remembered target id matches; with a record for target A,
        // clearConversationRecord("B") leaves it. The conversation type is not compared.
        if (lastConversationRecord != null && lastConversationRecord.targetId.equals(targetId)) {
            lastConversationRecord = null;
        }
    }

    /**
     * 获取最近一条聊天记录
     *
     * @return
     */
    public ConversationRecord getLastConversationRecord() {
        // null until setLastConversationRecord runs, and again after a matching clear.
        return lastConversationRecord;
    }

    /**
     * 跳转聊天
     *
     * @param conversationType
     * @param targetId
     * @param title
     */
    public void startConversation(Conversation.ConversationType conversationType, String targetId, String title) {
        // Opens the chat with the application context stored by init, not a caller's Activity.
        RongIM.getInstance().startConversation(context, conversationType, targetId, title);
    }
}
