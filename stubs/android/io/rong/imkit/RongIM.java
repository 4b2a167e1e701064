// Part of the stand-in for the RongCloud IM SDK (RongIM): written from how this app calls it; see the class comment.
package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.DefaultMessageItemProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for RongCloud's UI kit entry point. It keeps the message templates, the listeners and
 * the user/group info providers the app registers and calls them as the kit would: info comes
 * from the cache, else from the provider (whose later refresh updates the screens); a bubble tap
 * goes to the conversation click listener and then to the message's template; a received message
 * while no screen of the app is started becomes a push (see {@link RongPushClient}).
 */
public class RongIM {

    public enum VoiceMessageType { HighQuality, Ordinary }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    private static RongIM instance = new RongIM(null);

    private final Context context;
    private final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final List<Runnable> observers = new ArrayList<>();
    private final Set<String> asked = new HashSet<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private UserInfoProvider userInfoProvider;
    private GroupInfoProvider groupInfoProvider;
    private ConversationClickListener conversationClickListener;
    private ConversationListBehaviorListener conversationListBehaviorListener;
    private RongIMClient.OnReceiveMessageListener receiveListener;
    private int startedActivities;

    private RongIM(Context context) {
        this.context = context;
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** Starts the kit with an empty store. The app key is not checked here. */
    public static void init(Context context, String appKey, boolean enablePush) {
        // The enablePush flag is ignored in this stub: a received message becomes a push whenever
        // the listener does not handle it and no screen is started, whereas the kit lets the flag
        // turn push off.
        RongIMClient.init();
        RongExtensionManager.init();
        final RongIM im = new RongIM(context.getApplicationContext());
        instance = im;
        DefaultMessageItemProvider builtIn = new DefaultMessageItemProvider();
        for (Class<?> c : new Class<?>[]{TextMessage.class, ImageMessage.class, FileMessage.class, LocationMessage.class}) {
            im.templates.put(c, builtIn);
        }
        RongIMClient.getInstance().addObserver(im::changed);
        RongIMClient.setOnReceiveMessageListener(im::onReceived);
        if (im.context instanceof Application) {
            ((Application) im.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityStarted(Activity a) { im.startedActivities++; }
                public void onActivityStopped(Activity a) { im.startedActivities--; }
                public void onActivityCreated(Activity a, Bundle b) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { }
            });
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        instance.templates.put(tag.messageContent(), provider);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        instance.conversationClickListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        instance.conversationListBehaviorListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        instance.receiveListener = listener;
    }

    /**
     * The kit's connect returns the RongIM instance; this stub's returns nothing.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
        // The cache flag is ignored here, unlike in the kit; getUserInfo always keeps a provider's
        // non-null answer in memory.
        instance.userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) {
        // Likewise the cache flag is ignored; getGroupInfo always keeps a provider's non-null
        // answer in memory.
        instance.groupInfoProvider = provider;
    }

    /** Group cards are not shown by this stand-in's screens, so the provider is not asked. */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean cache) {
    }

    /** @-mentions are not offered by this stand-in's input bar, so the provider is not asked. */
    public void setGroupMembersProvider(IGroupMembersProvider provider) {
    }

    /** Voice messages are not offered by this stand-in's input bar. */
    public void setVoiceMessageType(VoiceMessageType type) {
    }

    /** Read receipts are not shown by this stand-in's screens. */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /** The stand-in's message list always scrolls to the newest message; there is no new-message icon. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /** The stand-in's message list has no unread-jump icon. */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void clearConversations(RongIMClient.ResultCallback<?> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().clearConversations(callback, types);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        observer.onCountChanged(RongIMClient.getInstance().getUnreadCount(types));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        changed();
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
        changed();
    }

    /** Cached user info, else what the provider answers (null while it fetches; asked once). */
    public UserInfo getUserInfo(String userId) {
        UserInfo u = users.get(userId);
        if (u == null && userId != null && userInfoProvider != null && asked.add("u/" + userId)) {
            u = userInfoProvider.getUserInfo(userId);
            if (u != null) users.put(userId, u);
        }
        return u;
    }

    /** Cached group info, else what the provider answers (null while it fetches; asked once). */
    public Group getGroupInfo(String groupId) {
        Group g = groups.get(groupId);
        if (g == null && groupInfoProvider != null && asked.add("g/" + groupId)) {
            g = groupInfoProvider.getGroupInfo(groupId);
            if (g != null) groups.put(groupId, g);
        }
        return g;
    }

    public IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> contentType) {
        return templates.get(contentType);
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /** Screens of the kit register here to be redrawn after the store or the info caches change. */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CharSequence getContentSummary(MessageContent content) {
        IContainerItemProvider.MessageProvider p = templates.get(content.getClass());
        return p == null ? "" : p.getContentSummary(content);
    }

    private boolean onReceived(Message message, int left) {
        boolean handled = receiveListener != null && receiveListener.onReceived(message, left);
        if (!handled && startedActivities <= 0 && context != null) {
            UserInfo sender = getUserInfo(message.getSenderUserId());
            RongPushClient.deliver(context, message, sender == null ? message.getSenderUserId() : sender.getName(),
                    getContentSummary(message.getContent()).toString());
        }
        return handled;
    }

    private void changed() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : new ArrayList<>(unreadObservers.entrySet())) {
            e.getKey().onCountChanged(RongIMClient.getInstance().getUnreadCount(e.getValue()));
        }
        for (Runnable r : new ArrayList<>(observers)) r.run();
    }
}
