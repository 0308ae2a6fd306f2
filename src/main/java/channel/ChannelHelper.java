package channel;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The statistics app key, channel and push secret, read once from assets/app.properties.
 */
public class ChannelHelper {
    private static Properties properties;

    private static synchronized Properties load(Context context) {
        if (properties == null) {
            Properties p = new Properties();
            try (InputStream in = context.getAssets().open("app.properties")) {
                p.load(in);
            } catch (IOException e) {
                // A missing file leaves every value empty; the caller decides what that means.
            }
            properties = p;
        }
        return properties;
    }

    public static String getAppKey(Context context) {
        return load(context).getProperty("UMENG_APPKEY");
    }

    public static String getChannel(Context context) {
        return load(context).getProperty("UMENG_CHANNEL");
    }

    public static String getSecret(Context context) {
        return load(context).getProperty("UMENG_MESSAGE_SECRET");
    }

    /** The stored-value key for name, kept apart from other stores by the channel prefix. */
    public static String buildKey(String name) {
        return "channel_" + name;
    }

    /** Stores value under key in the channel preferences. */
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("channel", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
