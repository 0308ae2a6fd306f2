package payment;

import settings.RegionConfig;

/**
 * The app's subscriptions (VIP by the month or year), sold through Google Play billing.
 */
public class SubscriptionManager {
    /** Subscriptions are offered only in the build that sells through Google Play. */
    public static boolean isSubscribeEnabled() {
        return RegionConfig.isGlobal();
    }

    /** Whether the user holds a subscription (VIP). */
    public static boolean isSubscribed() {
        return app.vip.VipManager.INSTANCE.isVip();
    }
}
