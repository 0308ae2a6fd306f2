package oms.mmc.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * String helpers of the service responses. decode turns a Base64 payload (as the compass service
 * sends its analysis data) back into its UTF-8 text; text that is not Base64 gives null.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String decode(String data) {
        if (isNullOrEmpty(data)) {
            return null;
        }
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
