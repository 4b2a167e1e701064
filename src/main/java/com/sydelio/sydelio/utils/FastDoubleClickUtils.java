package com.sydelio.sydelio.utils;

import android.os.SystemClock;

public class FastDoubleClickUtils {

    private static final long INTERVAL = 300;
    /**
     * Starting at -INTERVAL means the first call is never counted as fast, even when uptime is
     * under 300 ms.
     */
    private static long lastClickTime = -INTERVAL;

    /**
     * True for a touch that comes within 300 ms of the one before.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < INTERVAL;
        // This updates on every call, so a run of taps each under 300 ms apart all count as fast.
        lastClickTime = now;
        return fast;
    }
}
