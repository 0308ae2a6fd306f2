package store;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory store of objects shared by key for the life of the process (unlike the preferences
 * file storage.KeyValueStore), with a main-thread handler to post work on.
 */
public class KeyValueStore {
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
