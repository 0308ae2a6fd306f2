/*
 * Navigates through ARouter to route "/home/act/main", with the given activity as the starting
 * context.
 */
package launch;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the app's main (home) screen. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void launchMain(Activity activity) {
        ARouter.getInstance().build("/home/act/main").navigation(activity);
    }
}
