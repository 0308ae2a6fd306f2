package oms.mmc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** What the app reports about itself to its servers: package, version tag, app id and platform. */
public class AppInfoUtil {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The version name, e.g. 1.2.0 (empty when unknown). */
    public static String getCodeTag(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app id in the manifest's MMC_APPID meta-data, else the package name. */
    public static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get("MMC_APPID");
            return id == null ? context.getPackageName() : id.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }

    public static String getPlatform(Context context) {
        return "android";
    }
}
