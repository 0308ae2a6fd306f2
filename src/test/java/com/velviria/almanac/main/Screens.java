package com.velviria.almanac.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Starts screens the way the program hands them on: by the Intent another screen started. */
final class Screens {
    private Screens() {}

    static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first screen that [activity] started, of one of the given classes. */
    static Intent nextOf(Activity activity, Class<?>... types) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            for (Class<?> type : types) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started none of " + java.util.Arrays.toString(types));
    }
}
