/*
 * Receives the result file, from cache or a finished fetch, or an error with flag, message and
 * cause.
 */
package download;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileCallback {
    void onCacheSuccess(@NonNull File data);
    void onSuccess(@NonNull File data);
    void onError(int flag, String err, Throwable throwable);
}
