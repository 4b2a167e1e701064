package io.rong.push;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Message;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.pushconfig.PushConfig;

/**
 * Stand-in for RongCloud's push client. No vendor channel exists here: a message that arrives while
 * the app shows no screen is broadcast to the app's push receiver as the SDK's own channel would
 * ({@link PushMessageReceiver#ACTION_ARRIVED}).
 */
public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        // Only stored; the SDK uses it to enable vendor push channels.
        pushConfig = config;
    }

    public static void deliver(Context context, Message message, String senderName, String pushContent) {
        PushNotificationMessage push = new PushNotificationMessage(message.getConversationType(), message.getTargetId(),
                senderName, pushContent);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, push).putExtra(PushMessageReceiver.EXTRA_TYPE, PushType.RONG.name()));
    }
}
