package config;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.velviria.almanac.utils.Utils;

/** Whether the app's home screen (HomeActivity) is still open in one of the app's tasks. */
public final class AppStatus {
    private AppStatus() {
    }

    public static boolean isMainActivityAlive() {
        ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ComponentName base = task.getTaskInfo().baseActivity;
            if (base != null && base.getClassName().endsWith(".HomeActivity")) return true;
        }
        return false;
    }
}
