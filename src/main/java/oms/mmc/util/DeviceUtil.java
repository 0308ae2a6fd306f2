package oms.mmc.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import util.display.DensityUtils;

/** The device's id, kind and language, and whether Google Play is there. */
public class DeviceUtil {
    public static String getDeviceId(Context context) {
        return DeviceUtils.getUUID(context);
    }

    /** e.g. "Google Pixel 7, Android 14". */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /** A tablet: its smallest width is at least 600 dp. */
    public static boolean isPad(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isGooglePlayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Purchases can't be made here (no Google Play). */
    public static boolean isRestricted(Context context) {
        return !isGooglePlayInstalled(context);
    }

    public static boolean isChinese(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean isTraditional(Context context) {
        return DensityUtils.getLanguageType(context) == 1;
    }
}
