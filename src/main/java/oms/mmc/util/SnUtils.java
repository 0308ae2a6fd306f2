package oms.mmc.util;

import android.content.Context;

/** The device serial the servers know this install by. */
public class SnUtils {
    public static String getSn(Context context) {
        return DeviceUtils.getUUID(context);
    }
}
