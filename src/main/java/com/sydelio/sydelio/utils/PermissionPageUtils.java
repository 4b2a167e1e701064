package com.sydelio.sydelio.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionPageUtils {

    /**
     * Opens the system page of this app, where its permissions are changed.
     */
    public static void gotoPermission(Activity activity) {
        // The "package:<name>" Uri selects this app's details page, not the general settings list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
