/*
 * Combines the app-version signature with the night-mode bits of the current configuration, so the
 * same image cached in light and dark mode gets different keys. create reads both values.
 * updateDiskCacheKey feeds the wrapped key's digest first and then the mode as four bytes. equals
 * and hashCode cover both fields.
 */
package cachekey;

import com.bumptech.glide.load.Key;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Makes signature dependent on the UI mode in the application context.
 */
public final class UiModeKey implements Key {
    private final int uiMode;
    private final Key wrappedKey;

    private UiModeKey(int uiMode, Key wrappedKey) {
        this.uiMode = uiMode;
        this.wrappedKey = wrappedKey;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key signature = AppVersionSignature.getSignature(context);
        // The mask keeps only the night-mode bits, so other uiMode bits such as the device type do
        // not affect the key.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        return new UiModeKey(uiMode, signature);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        wrappedKey.updateDiskCacheKey(messageDigest);

        // ByteBuffer writes big-endian by default, so the same mode always yields the same four
        // bytes.
        byte[] uiModeMessage = ByteBuffer.allocate(4 /*32 bit int*/)
                                         .putInt(uiMode)
                                         .array();
        messageDigest.update(uiModeMessage);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeKey) {
            UiModeKey other = (UiModeKey) o;
            return uiMode == other.uiMode && wrappedKey.equals(other.wrappedKey);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(wrappedKey, uiMode);
    }
}
