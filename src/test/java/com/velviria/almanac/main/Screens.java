package com.velviria.almanac.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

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
}
