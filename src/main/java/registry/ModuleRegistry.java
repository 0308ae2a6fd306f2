package registry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a module key to the class that serves it. The class is created on first lookup and kept,
 * so every caller of one key shares one instance.
 */
public class ModuleRegistry {
    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<String, Object> instances = new HashMap<>();

    public synchronized void register(String key, Class<?> clazz) {
        classes.put(key, clazz);
        instances.remove(key);
    }

    public synchronized Class<?> getClass(String key) {
        return classes.get(key);
    }

    /**
     * The instance for key, made with a (Context) constructor when the class has one, else with
     * the no-argument one. Null when nothing is registered under key.
     */
    public synchronized Object get(Context context, String key) {
        Object instance = instances.get(key);
        if (instance != null) return instance;
        Class<?> clazz = classes.get(key);
        if (clazz == null) return null;
        try {
            try {
                instance = clazz.getConstructor(Context.class).newInstance(context.getApplicationContext());
            } catch (NoSuchMethodException e) {
                instance = clazz.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName() + " for " + key, e);
        }
        instances.put(key, instance);
        return instance;
    }
}
