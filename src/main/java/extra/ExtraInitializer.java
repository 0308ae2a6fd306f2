package extra;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velviria.almanac.util.res.ModeUtil;

/**
 * Last step of the base start: keeps "key_last_open_app_times" at the time the user last opened a
 * screen, which the morning reminder reads to tell how long the app has gone unused.
 */
public class ExtraInitializer {
    public static void init(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                ModeUtil.setLong(application, "key_last_open_app_times", System.currentTimeMillis());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
            }
        });
    }
}
