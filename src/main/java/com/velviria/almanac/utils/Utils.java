package com.velviria.almanac.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import channel.ChannelUtils;

/**
 * The running Application, found from the process itself, and the activity on top, followed
 * through the Application's activity callbacks from the first call on.
 */
public class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Application app;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static synchronized Application getApp() {
        Application current;
        try {
            @SuppressLint("PrivateApi")
            Class<?> thread = Class.forName("android.app.ActivityThread");
            current = (Application) thread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application in this process", e);
        }
        // A host that starts a new Application (a test run) gets it followed from then on.
        if (current != null && current != app) {
            app = current;
            app.registerActivityLifecycleCallbacks(new TopActivityTracker());
        }
        return app;
    }

    public static Application getApplication() {
        return getApp();
    }

    public static Context getContext() {
        return getApp();
    }

    public static Context getAppContext() {
        return getApp();
    }

    public static Context c() {
        return getApp();
    }

    /** The resumed (or last resumed, while still alive) activity, or null. */
    public static Activity getTopActivity() {
        getApp();
        Activity activity = topActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    public static String getChannel() {
        return ChannelUtils.getChannel(getApp());
    }

    public static String getUserId() {
        return user.UserManager.getInstance().getUserId();
    }

    /** True when the text holds a character outside the Basic Multilingual Plane or a symbol such as an emoji. */
    public static boolean containsEmoji(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int type = Character.getType(cp);
            if (Character.charCount(cp) > 1 || type == Character.OTHER_SYMBOL || type == Character.SURROGATE) return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    private static class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) topActivity = new WeakReference<>(null);
        }
    }
}
