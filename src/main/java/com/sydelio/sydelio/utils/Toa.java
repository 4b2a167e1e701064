/*
 * Shows one toast at a time using a Context registered once, cancelling the previous toast before
 * showing the next. register must run before either showShort, or both throw.
 */
package com.sydelio.sydelio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Toa {
    private static Toast toast;
    /**
     * Set only by register; while it is null, every show method throws RuntimeException.
     */
    public static Context mContext;

    private Toa() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void register(Context context) {
        mContext = context;
    }

    public static void showShort(CharSequence msg) {
        // A null msg throws NullPointerException at toString(), and text rejected by
        // StringUtil.checkStr throws RuntimeException.
        if (!StringUtil.checkStr(msg.toString())) {
            throw new RuntimeException("toast message is null");
        }

        if (mContext == null) {
            throw new RuntimeException("unRegister Context in Application");
        }

        if (toast != null) {
            toast.cancel();
        }

        // If creating or showing the toast fails, the message is posted to the main thread
        // instead; that toast is not stored in the toast field, so the next call cannot cancel it.
        try {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
            toast.setText(msg);
            toast.show();
        } catch (Exception e) {
            //解决在子线程中调用Toast的异常情况处理：交给主线程显示，调用线程继续往下执行
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show());
        }

    }

    public static void showShort(int msgId) {
        if (mContext == null) {
            throw new RuntimeException("unRegister Context in Application");
        }
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(mContext, mContext.getString(msgId), Toast.LENGTH_LONG);
        toast.setText(mContext.getString(msgId));
        toast.show();
    }
}
