package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app version code that last ran on this install, and the version-keyed data kept with it.
 */
public class VersionHelper {
    private static final String PREFS = "alc_version_helper";
    private static final String KEY_VERSION_CODE = "saved_version_code";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getSavedVersionCode(Context context) {
        return prefs(context).getInt(KEY_VERSION_CODE, 0);
    }

    public static void setSavedVersionCode(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
