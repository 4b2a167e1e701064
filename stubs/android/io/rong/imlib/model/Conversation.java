package io.rong.imlib.model;

import java.util.Locale;

/**
 * Stand-in for RongCloud's conversation: one chat (type + target) with its latest message and
 * unread count, as the in-memory store of {@link io.rong.imlib.RongIMClient} keeps it.
 */
public class Conversation {
    public enum ConversationType {
        /**
         * RongCloud's enum also has NONE, PUBLIC_SERVICE and more, which valueOf rejects here.
         */
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM;

        /** Lower-case name, as used in rong:// conversation URIs. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private Message latestMessage;
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
