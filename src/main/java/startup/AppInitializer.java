package startup;

import android.app.Application;

/**
 * Holds the Application for the startup tasks, and whether they may run in the background.
 */
public class AppInitializer {
    private static Application application;
    private static boolean background;

    public static void init(Application app, boolean runInBackground) {
        application = app;
        background = runInBackground;
    }

    public static boolean isBackground() {
        return background;
    }
}
