package subscription;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import routing.RouteRegistry;

/**
 * The user's subscriptions of the habit module (/habit/service/main), when that module is in the app.
 */
public final class SubscriptionManager {

    /** The habit module's service: the calendar card of the subscribed habits. */
    public interface SubscriptionProvider extends IProvider {
        Object getSubscriptionCard(Context context);
    }

    private SubscriptionManager() {
    }

    /** The subscription card (a CalendarCardBean) of the habit module; null without that module. */
    public static Object getSubscriptionCard(Context context) {
        if (!RouteRegistry.isAvailable("/habit/service/main")) return null;
        Object service = ARouter.getInstance().build("/habit/service/main").navigation(context);
        return service instanceof SubscriptionProvider ? ((SubscriptionProvider) service).getSubscriptionCard(context) : null;
    }
}
