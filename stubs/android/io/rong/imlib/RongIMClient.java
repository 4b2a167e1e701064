// Part of the stand-in for the RongCloud IM SDK (RongIMClient): written from how this app calls it; see the class comment.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for RongCloud's IM client library. No server is reached: connect succeeds for any
 * non-empty token, whose user is the part before '@' ("cus1001@…"; a token without '@' is its own
 * user id), conversations and messages live in memory
 * for the life of the process, and every answer comes on the main thread. {@link IMServer} plays
 * the other side (messages from other users, the same user signing in elsewhere).
 */
public class RongIMClient {

    public enum ErrorCode { RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR, RC_MSG_DECODE_ERROR }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ChatRoomActionListener {
        void onJoining(String roomId);

        void onJoined(String roomId);

        void onError(String roomId, ErrorCode errorCode);

        void onQuited(String roomId);
    }

    private static RongIMClient instance = new RongIMClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Message> offline = new ArrayList<>();
    private final List<Runnable> observers = new ArrayList<>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private ChatRoomActionListener chatRoomActionListener;
    private String currentUserId;
    private int nextMessageId = 1;

    private RongIMClient() {
        register(TextMessage.class);
        register(ImageMessage.class);
        register(FileMessage.class);
        register(LocationMessage.class);
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** A fresh client with an empty store, as at process start. */
    public static void init() {
        instance = new RongIMClient();
    }

    public static void setChatRoomActionListener(ChatRoomActionListener listener) {
        instance.chatRoomActionListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        instance.statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        instance.receiveListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        instance.register(type);
    }

    private void register(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type + " has no @MessageTag");
        types.put(tag.value(), type);
    }

    public static void connect(final String token, final ConnectCallback callback) {
        final RongIMClient c = instance;
        c.main.post(() -> {
            if (token == null || token.trim().isEmpty()) {
                c.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                if (callback != null) callback.onTokenIncorrect();
                return;
            }
            c.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
            c.currentUserId = token.contains("@") ? token.substring(0, token.indexOf('@')) : token;
            c.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) callback.onSuccess(c.currentUserId);
            List<Message> pending = new ArrayList<>(c.offline);
            c.offline.clear();
            for (int i = 0; i < pending.size(); i++) c.receive(pending.get(i), pending.size() - 1 - i);
        });
    }

    public void logout() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Stand-in hook: run after every change of the store (used by the UI kit stand-in). */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        // When not connected, this stub reports RC_NET_UNAVAILABLE without storing the message or
        // calling onAttached, whereas the SDK first saves the message locally and calls
        // onAttached, then keeps it as a failed message after onError.
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            main.post(() -> {
                if (callback != null) callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            });
            return;
        }
        store(message, false);
        if (callback != null) callback.onAttached(message);
        main.post(() -> {
            if (callback != null) callback.onSuccess(message);
        });
    }

    /** Messages of one conversation, oldest first (stand-in for the history query). */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) list.add(m);
        }
        return list;
    }

    /** Conversations of the given types, latest message first. */
    public List<Conversation> getConversations(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(c.getConversationType())) list.add(c);
        }
        list.sort((a, b) -> b.getLatestMessage().getMessageId() - a.getLatestMessage().getMessageId());
        return list;
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        final List<Conversation> list = getConversations(types);
        main.post(() -> callback.onSuccess(list));
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation c : getConversations(types)) n += c.getUnreadMessageCount();
        return n;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        Conversation c = conversations.get(key(type, targetId));
        if (c != null && c.getUnreadMessageCount() > 0) {
            c.setUnreadMessageCount(0);
            changed();
        }
        if (callback != null) main.post(() -> callback.onSuccess(true));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void clearConversations(final ResultCallback callback, Conversation.ConversationType... types) {
        for (Conversation c : getConversations(types)) {
            conversations.remove(key(c.getConversationType(), c.getTargetId()));
            messages.removeAll(getHistoryMessages(c.getConversationType(), c.getTargetId()));
        }
        changed();
        if (callback != null) main.post(() -> callback.onSuccess(true));
    }

    /** Decodes a message the server pushes, by the object name its type was registered under. */
    MessageContent decode(String objectName, String json) {
        Class<? extends MessageContent> type = types.get(objectName);
        if (type == null) throw new IllegalArgumentException("unregistered message type " + objectName);
        try {
            return type.getConstructor(byte[].class).newInstance((Object) json.getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A message arriving from the server; held until connected, like offline messages. */
    void receive(Message message, int left) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            offline.add(message);
            return;
        }
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        store(message, tag != null && (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED);
        if (receiveListener != null) receiveListener.onReceived(message, left);
    }

    void kickedOffline() {
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            currentUserId = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        }
    }

    private void store(Message message, boolean counted) {
        message.setMessageId(nextMessageId++);
        // Every stored message, received ones included, gets the local time at which it is stored;
        // in the SDK a received message carries the sent time the server recorded.
        message.setSentTime(System.currentTimeMillis());
        messages.add(message);
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation c = conversations.get(key);
        if (c == null) {
            c = new Conversation(message.getConversationType(), message.getTargetId());
            conversations.put(key, c);
        }
        c.setLatestMessage(message);
        if (counted) c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        changed();
    }

    private void changed() {
        for (Runnable r : new ArrayList<>(observers)) r.run();
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        if (statusListener != null) statusListener.onChanged(s);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }
}
