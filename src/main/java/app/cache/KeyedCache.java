/*
 * Declares a generic keyed cache contract: lookups and stores each come as a pair with a NoLock
 * variant, alongside explicit lock and unlock, single and bulk removal, detach, clear and capacity
 * reservation.
 */
package app.cache;

public interface KeyedCache<K, T> {
    T get(K key);

    T getNoLock(K key);

    void put(K key, T object);

    void putNoLock(K key, T object);

    boolean detach(K key, T object);

    void remove(K key);

    void remove(Iterable<K> key);

    void lock();

    void unlock();

    void clear();

    void reserveRoom(int capacity);
}
