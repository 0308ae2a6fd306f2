package app.ui;

import android.util.SparseArray;

/** Views found by id, kept so each id is looked up once. */
public class ViewCache<V> {
    private final SparseArray<V> views;

    public ViewCache(int initialCapacity) {
        views = new SparseArray<>(initialCapacity);
    }

    public V get(int id) {
        return views.get(id);
    }

    public void put(int id, V view) {
        views.put(id, view);
    }

    public void clear() {
        views.clear();
    }
}
