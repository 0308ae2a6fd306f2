package marryask;

import android.content.Context;

/**
 * The marriage-question entry of the date-picking results, as the online config sets it: whether
 * it is open, its page address and its text, kept in the app's preferences.
 */
public class MarryAskStore {
    private static final String FILE = "alc_zeri_marry_ask";

    public static void setOpen(Context context, boolean open) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean("isOpen", open).apply();
    }

    public static void setUrl(Context context, String url) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("url", url).apply();
    }

    public static void setText(Context context, String text) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("text", text).apply();
    }
}
