package service;

import java.util.HashMap;
import java.util.Map;

/**
 * Module service keys and the ARouter paths that serve them.
 */
public final class ServiceRouteMap {
    private static final Map<String, String> PATHS = new HashMap<>();

    private ServiceRouteMap() {
    }

    public static synchronized void register(String key, String path) {
        PATHS.put(key, path);
    }

    /** The path registered for key; an unregistered key is taken as a path itself. */
    public static synchronized String pathOf(String key) {
        String path = PATHS.get(key);
        return path != null ? path : key;
    }
}
