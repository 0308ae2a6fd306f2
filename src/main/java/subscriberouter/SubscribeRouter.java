package subscriberouter;

import android.app.Activity;

import routing.RouteBuilder;
import routing.RouteRegistry;

/** Opens the subscription screens of the habit module (/habit), when that module is in the app. */
public final class SubscribeRouter {

    private SubscribeRouter() {
    }

    public static void openSubscribeManager(Activity activity) {
        if (!RouteRegistry.isAvailable("/habit/service/main")) return;
        RouteBuilder.route("/habit/act/subscribemanager").start(activity);
    }
}
