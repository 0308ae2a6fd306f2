/*
 * Part of the backend stand-in (see Backend): what users store, kept per user id while the server
 * runs. Each kind of record (wishes, contacts, orders, ...) is a list of JSON-like maps with an "id".
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    private static final Map<String, List<Map<String, Object>>> LISTS = new HashMap<>();
    private static final Map<String, Object> VALUES = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);

    private Store() {
    }

    /** A new id, unique while the server runs. */
    public static long nextId() {
        return IDS.incrementAndGet();
    }

    /** The records of [kind] that [user] stored, oldest first (a live list: change it under Store's lock). */
    public static synchronized List<Map<String, Object>> list(String user, String kind) {
        return LISTS.computeIfAbsent(user + "/" + kind, k -> new ArrayList<>());
    }

    /** Adds [record] for [user]; gives it an "id" when it has none, and returns it. */
    public static synchronized Map<String, Object> add(String user, String kind, Map<String, Object> record) {
        if (!record.containsKey("id")) record.put("id", nextId());
        list(user, kind).add(record);
        return record;
    }

    /** The record of [kind] whose [key] equals [value], or null. */
    public static synchronized Map<String, Object> find(String user, String kind, String key, Object value) {
        for (Map<String, Object> r : list(user, kind)) {
            if (String.valueOf(r.get(key)).equals(String.valueOf(value))) return r;
        }
        return null;
    }

    public static synchronized boolean remove(String user, String kind, String key, Object value) {
        return list(user, kind).removeIf(r -> String.valueOf(r.get(key)).equals(String.valueOf(value)));
    }

    /** One value that [user] keeps (a score, a flag), or [fallback]. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String user, String key, T fallback) {
        Object v = VALUES.get(user + "/" + key);
        return v == null ? fallback : (T) v;
    }

    public static synchronized void put(String user, String key, Object value) {
        VALUES.put(user + "/" + key, value);
    }
}
