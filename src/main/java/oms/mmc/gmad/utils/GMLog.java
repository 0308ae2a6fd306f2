package oms.mmc.gmad.utils;

import android.util.Log;

/**
 * Log of the ad SDK.
 */
public class GMLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
