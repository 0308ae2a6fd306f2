/*
 * Builds and caches a Glide Key per package name from the app's version code. getSignature checks
 * the cache first and otherwise creates a key through getPackageInfo, getVersionString and
 * ObjectKey. When the package info cannot be resolved, a random UUID string stands in for the
 * version. Because the key is cached, it stays the same for the rest of the process.
 */
package cachekey;

import com.bumptech.glide.load.Key;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Provides a signature for the application's state based on its version code.
 */
public final class AppVersionSignature {
    // Signatures cached by package name.
    private static final ConcurrentMap<String, Key> cache = new ConcurrentHashMap<>();

    /**
     * Returns a signature based on the current application's version code as returned by
     * {@link android.content.pm.PackageInfo#versionCode}.
     */
    @NonNull
    public static Key getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();

        Key result = cache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads may both create a key here. putIfAbsent keeps whichever was stored
            // first, and the other caller adopts it, so all callers share one key.
            Key existing = cache.putIfAbsent(packageName, result);
            if (existing != null) {
                result = existing;
            }
        }

        return result;
    }

    @NonNull
    private static Key createSignature(@NonNull Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String versionCode = getVersionString(packageInfo);
        return new ObjectKey(versionCode);
    }

    @Nullable
    private static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /* flags */);
        } catch (PackageManager.NameNotFoundException e) {
            new StringBuilder().append("Cannot resolve info for").append(context.getPackageName());
        }
        return null;
    }

    @NonNull
    private static String getVersionString(@Nullable PackageInfo info) {
        // versionCode 42 gives "42". Without package info, each process gets a new random string,
        // so disk entries from earlier runs no longer match.
        return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
    }
}
