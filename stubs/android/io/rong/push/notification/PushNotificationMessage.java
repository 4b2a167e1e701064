package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/** Stand-in for RongCloud's push payload: which conversation, who sent it, and the text to show. */
public class PushNotificationMessage implements Parcelable {
    /**
     * Four fields only; RongCloud's payload also carries sender id, object name and push id.
     */
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderName;
    private final String pushContent;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId,
                                   String senderName, String pushContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderName = senderName;
        this.pushContent = pushContent;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType.name());
        dest.writeString(targetId);
        dest.writeString(senderName);
        dest.writeString(pushContent);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(Conversation.ConversationType.valueOf(in.readString()),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
