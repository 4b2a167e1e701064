/*
 * The counter rises on each activity start and falls on each stop. It only counts once this class
 * is registered as the application's lifecycle callbacks.
 */
package com.sydelio.sydelio.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started screens to tell whether the app is in the foreground.
 */
public class ZGLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so the check needs no instance. Switching from A to B goes 1, 2, then 1, staying
     * above 0 because B starts before A stops.
     */
    private static int started;

    public static boolean isApplicationInForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
