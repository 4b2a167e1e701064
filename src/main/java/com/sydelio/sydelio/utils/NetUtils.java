/*
 * Reports whether the active network is connected, using a Context kept from register; register
 * must run first, or isConnected throws on the null context.
 */
package com.sydelio.sydelio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    private static Context context;

    public static void register(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network reads as false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
