package route;

import android.app.Application;

import registry.ModuleRegistry;

/**
 * Starts a plugin module inside the app: registers its pay screen, its second screen (if any) and
 * its provider in the app's route registry under the plugin's channel id, when the module is
 * enabled.
 */
public class RouteLauncher {
    public static void launch(Application application, ModuleRegistry registry, String channelId,
                              Class<?> payActivity, Class<?> secondActivity, Class<?> provider,
                              RouteConfig config) {
        if (!config.isEnabled()) return;
        registry.register(channelId + "_pay", payActivity);
        if (secondActivity != null) registry.register(channelId + "_second", secondActivity);
        registry.register(channelId + "_provider", provider);
    }
}
