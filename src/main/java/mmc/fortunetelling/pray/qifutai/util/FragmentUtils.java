/*
 * Adds a fragment to a container view in one FragmentTransaction, which is committed at once. The
 * null checks throw NullPointerException before any transaction begins.
 */
package mmc.fortunetelling.pray.qifutai.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    public static void addFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int frameId) {
        requireNonNull(fragmentManager);
        requireNonNull(fragment);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() runs the add asynchronously and throws IllegalStateException if the manager's
        // state is already saved.
        transaction.commit();
    }

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
