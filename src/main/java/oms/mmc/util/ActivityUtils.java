package oms.mmc.util;

import android.app.Activity;

/** Whether an activity can still show things. */
public class ActivityUtils {
    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
