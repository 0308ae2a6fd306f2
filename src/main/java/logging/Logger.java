package logging;

import android.util.Log;

/** The app's debug log: lines go to logcat under one tag while DebugConfig says debug. */
public class Logger {
    private static final String TAG = "Almanac";

    public static void log(String msg) {
        if (oms.mmc.util.DebugConfig.isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void logException(Throwable e) {
        if (oms.mmc.util.DebugConfig.isDebug) Log.w(TAG, e);
    }
}
