package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Stand-in only (no such class in RongCloud's SDK): the server side of the IM stand-in, for what
 * other users and devices do. Each call takes effect on the main thread.
 */
public final class IMServer {
    private IMServer() {
    }

    /**
     * Another user sends a message into a conversation of the signed-in user. The JSON is decoded
     * by the message type registered under objectName, as a pushed message would be.
     */
    public static void deliver(Conversation.ConversationType type, String targetId, String senderUserId,
                               String objectName, String json) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RongIMClient c = RongIMClient.getInstance();
            Message m = Message.obtain(targetId, type, c.decode(objectName, json));
            m.setSenderUserId(senderUserId);
            c.receive(m, 0);
        });
    }

    /** The same user connects from another device, which signs this one out. */
    public static void signInElsewhere() {
        new Handler(Looper.getMainLooper()).post(() -> RongIMClient.getInstance().kickedOffline());
    }
}
