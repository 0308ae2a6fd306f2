package com.velviria.almanac.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts screens the way the program hands them on: by the Intent another screen started. */
public final class Screens {
    private Screens() {}

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first screen that [activity] started, of one of the given classes. */
    public static Intent nextOf(Activity activity, Class<?>... types) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            for (Class<?> type : types) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started none of " + java.util.Arrays.toString(types));
    }

    /** Runs the main looper until [done] holds, for at most [timeoutMs] (background work lands meanwhile). */
    public static void idleUntil(long timeoutMs, BooleanSupplier done) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of [view] and of every TextView under it, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first view of [type] in the tree under [view], depth first, or null. */
    public static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Ends, after each test, the screens started during it that are still open, as the system does when
     * the task goes: their view models stop their loads, so no late answer lands in the next test.
     */
    public static final class Closed extends ExternalResource implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> open = new ArrayList<>();

        @Override
        protected void before() {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override
        protected void after() {
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(this);
            // answers already on their way land first, while their screens still show (as for a user who waits)
            // (until nothing new came in five looks running, at most 2 s)
            int[] quiet = {0};
            idleUntil(2000, () -> (quiet[0] = shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) >= 5);
            List<Activity> started = new ArrayList<>(open);
            for (int i = started.size() - 1; i >= 0; i--) {
                if (!started.get(i).isDestroyed()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(started.get(i));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) { open.add(activity); }
        @Override public void onActivityDestroyed(Activity activity) { open.remove(activity); }
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    }
}
