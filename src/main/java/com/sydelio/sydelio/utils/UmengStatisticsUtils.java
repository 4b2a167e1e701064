/*
 * Wraps the Umeng analytics SDK: init sets it up for a phone device with logging off, and the
 * start/end methods bracket page tracking.
 */
package com.sydelio.sydelio.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengStatisticsUtils {
    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
    }

    /**
     * The Activity pair also reports resume and pause for the context, while the Frag pair records
     * only the page; each pair needs the same ref in both calls.
     */
    public static void onStatSessionStart(Context context, String ref) {
        // 和 onStatSessionEnd 配合使用
        MobclickAgent.onPageStart(ref);
        MobclickAgent.onResume(context);
    }

    public static void onStatSessionEnd(Context context, String ref) {
        // 和 onStatSessionStart 配合使用
        MobclickAgent.onPageEnd(ref);
        MobclickAgent.onPause(context);
    }

    public static void onStatSessionFragStart(String ref) {
        MobclickAgent.onPageStart(ref);
    }

    public static void onStatSessionFragEnd(String ref) {
        MobclickAgent.onPageEnd(ref);
    }
}
