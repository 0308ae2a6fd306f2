/*
 * Static checks that return the value they accept, so a call can wrap an expression inline.
 */
package util;

import android.text.TextUtils;

/** Argument checks that throw at once instead of failing later. */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, "Argument must not be null");
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static String checkNotEmpty(String value) {
        // TextUtils.isEmpty treats null and a zero-length string alike, but a string of spaces
        // passes.
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException("Must not be null or empty");
        return value;
    }
}
