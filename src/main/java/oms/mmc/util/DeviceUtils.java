/*
 * Device helpers: an install id kept in the "device_info" preferences, the channel from
 * ChannelUtils, network and external-storage checks, URL encoding and date formatting. getDeviceId
 * and getDeviceSn return the same stored id, so it stays fixed across calls until the app's data
 * is cleared.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import channel.ChannelUtils;

/** The device's id, network and storage state, and small text helpers. */
public class DeviceUtils {
    private static final String PREFS = "device_info";
    private static final String KEY_UUID = "device_uuid";

    /** A random id made on first use and kept for the install. */
    public static synchronized String getUUID(Context context) {
        // The application context makes every caller reach the same file, and synchronized keeps
        // two first calls from writing different ids.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UUID, null);
        if (id == null) {
            // With the dashes removed, the id is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the id, so the next call reads it at once.
            prefs.edit().putString(KEY_UUID, id).apply();
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        return getUUID(context);
    }

    public static String getDeviceSn(Context context) {
        return getUUID(context);
    }

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is active but not connected counts as unavailable.
        return info != null && info.isConnected();
    }

    /** Whether shared storage is mounted (writable too when asked). */
    public static boolean isSdcardAvailable(boolean writable) {
        String state = Environment.getExternalStorageState();
        // Read-only media counts only when writable is false; e.g. MEDIA_MOUNTED_READ_ONLY with
        // writable true gives false.
        return Environment.MEDIA_MOUNTED.equals(state) || (!writable && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    /** Whether views should drop their hardware layer (devices before Android 4.3). */
    public static boolean shouldResetLayer() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** URL-encodes a value (UTF-8); null gives "". */
    public static String encode(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8, so this fallback to the raw value is not expected to run.
            return value;
        }
    }

    public static String formatDate(String pattern, long millis) {
        // A new formatter for each call, as SimpleDateFormat is not thread-safe; names in the
        // pattern use the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
