// Stand-in for the Adjust SDK (com.adjust.sdk, not served): attribution analytics with no network; sessions and events go to the log.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        log("started (" + adjustConfig.environment + "), nothing is sent");
    }

    public static void onResume() {
        resumed = true;
        log("session resumed");
    }

    public static void onPause() {
        resumed = false;
        log("session paused");
    }

    /** Events before onCreate are dropped, as the SDK does before it is started. */
    public static void trackEvent(AdjustEvent event) {
        if (config == null || event == null) return;
        log("event " + event);
    }

    private static void log(String msg) {
        if (config != null && config.logLevel == LogLevel.VERBOSE) Log.v(TAG, msg);
    }
}
