/*
 * Keeps one registry per context in a weak map, so an entry goes away once its context is
 * collected. add and remove run under the registry's lock. release copies and clears the list
 * under that lock, disposes the copies outside it, and then drops the context's entry. A later
 * with() for the same context makes a fresh, empty registry.
 */
package lifecycle;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.disposables.Disposable;

/**
 * The requests running for one screen (context). {@link LifecycleBinder} adds each bound stream
 * here; {@link #release} disposes those still running when the screen goes.
 */
public class ContextRegistry {
    /**
     * Weak keys let a screen that was never released be collected without this map holding it.
     */
    private static final Map<Context, ContextRegistry> REGISTRIES = new WeakHashMap<>();

    private final List<Disposable> disposables = new ArrayList<>();

    public static synchronized ContextRegistry with(Context context) {
        ContextRegistry registry = REGISTRIES.get(context);
        if (registry == null) {
            registry = new ContextRegistry();
            REGISTRIES.put(context, registry);
        }
        return registry;
    }

    synchronized void add(Disposable disposable) {
        disposables.add(disposable);
    }

    synchronized void remove(Disposable disposable) {
        disposables.remove(disposable);
    }

    public void release(Context context) {
        List<Disposable> running;
        synchronized (this) {
            // Disposing happens after the lock is let go, so a dispose that calls back into remove
            // does not run under it.
            running = new ArrayList<>(disposables);
            disposables.clear();
        }
        for (Disposable d : running) {
            d.dispose();
        }
        synchronized (ContextRegistry.class) {
            REGISTRIES.remove(context);
        }
    }
}
