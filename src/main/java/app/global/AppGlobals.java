/*
 * Resolves the process Application once, in the static initializer, by reflectively calling
 * ActivityThread.currentActivityThread() and then getApplication() on the result. Any failure ends
 * class initialization with an IllegalStateException, so getApplication() never returns a value
 * obtained from a failed lookup.
 */
package app.global;

import android.app.Application;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

/**
 * 获取全局的上下文
 */
public class AppGlobals {
    private static final Application application;

    static {
        Application _application;
        try {
            // If getActivityThread() swallowed an exception and returned null, the getClass() call
            // below throws, and the catch turns that into the IllegalStateException.
            Object activityThread = getActivityThread();
            Class<?> aClass = activityThread.getClass();
            Method getApplication = aClass.getMethod("getApplication");
            _application = (Application) getApplication.invoke(activityThread);
        } catch (Throwable e) {
            throw new IllegalStateException("获取application失败", e);
        }
        // Assigned through a local so the final field is written exactly once, after the try
        // block.
        application = _application;
    }

    @NonNull
    public static Application getApplication() {
        return application;
    }

    private static Object getActivityThread() {
        Object activityThread = null;
        try {
            Method method = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
            method.setAccessible(true);
            activityThread = method.invoke(null);
        } catch (Exception e) {
        }
        return activityThread;
    }

}
