package com.sydelio.sydelio.rong.all.receiver;

import android.app.Activity;
import android.content.Context;

import com.sydelio.sydelio.utils.XLog;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Logs pushes and always returns false, so RongIM still shows and opens notifications by default.
 */
public class ZGNotificationReceiver extends PushMessageReceiver {
    
    /**
     * 推送通知被接收时触发的回调函数。
     *
     * @param context   上下文
     * @param pushType  推送类型
     * @param message   通知消息内容
     * @return true : 将不对该推送进行默认的处理
     * false: 将对该推送进行默认的处理
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message){
        XLog.d("Rong", "onNotificationMessageArrived: " + "收到服务器推送" + message.getPushContent());

        return false;
    }
    
    /**
     * 推送通知被点击时触发的回调函数。
     *
     * @param context   上下文
     * @param pushType  推送类型
     * @param message   通知消息内容
     * @return true : 将不进行默认的跳转操作。
     * false: 将进行默认的跳转操作。
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message){
        XLog.d("ZGNotificationReceiver","message.getConversationType():"+message.getConversationType());
        XLog.d("ZGNotificationReceiver","message.getPushContent():"+message.getPushContent());
        return false;
    }
    
    /**
     * 当推送处理完成后回调
     * @param pushType
     * @param messageId
     * @param messageTime
     */
    @Override
    public void onThirdPartyPushState(PushType pushType, String messageId ,long messageTime){
        super.onThirdPartyPushState(pushType,messageId,messageTime);
    }
    
    public static void resolveHWPushError(Activity activity,long requestId) {
    }
}
