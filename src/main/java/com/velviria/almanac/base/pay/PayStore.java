/*
 * Purchase state lives in one private preferences file under two keys: a VIP flag written and read
 * through static methods, and a set of "name:expiry" strings that updateOrders rewrites whole on
 * each sync. isUnlocked scans that set against the current time, and the ad and luopan checks are
 * isUnlocked with fixed service keys, so a service counts as bought only while its stored expiry
 * lies ahead of now.
 */
package com.velviria.almanac.base.pay;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ServiceModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the user has bought, as the order sync last reported it. Nothing is unlocked until an order
 * says so.
 */
public class PayStore {
    private static final String PREFS = "alc_pay_store";
    private static final PayStore INSTANCE = new PayStore();

    public static PayStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setVipUnlocked(Context context, boolean unlocked) {
        prefs(context).edit().putBoolean("vip", unlocked).apply();
    }

    public static boolean isVipUnlocked(Context context) {
        return prefs(context).getBoolean("vip", false);
    }

    /** Keeps the services of the synced orders as "name:expiredAt" (seconds), replacing the last sync's. */
    public void updateOrders(Context context, List<RecordModel> orders) {
        // A set, so two orders holding the same service with the same expiry store one entry; a
        // null or empty list stores an empty set and locks every service.
        Set<String> services = new HashSet<>();
        if (orders != null) {
            for (RecordModel order : orders) {
                if (order == null || order.getServices() == null || order.getServices().getList() == null) continue;
                for (ServiceModel service : order.getServices().getList()) {
                    services.add(service.getName() + ":" + service.getExpiredAt());
                }
            }
        }
        prefs(context).edit().putStringSet("services", services).apply();
    }

    /** True while a synced order holds the named service unexpired. */
    public boolean isUnlocked(Context context, String service) {
        long now = System.currentTimeMillis() / 1000;
        for (String entry : prefs(context).getStringSet("services", new HashSet<>())) {
            int cut = entry.lastIndexOf(':');
            // lastIndexOf splits at the final colon, so a name that itself holds a colon stays
            // whole; e.g. "remove_ad:500" unlocks with now at 400 but not with now at 500.
            if (entry.substring(0, cut).equals(service) && Long.parseLong(entry.substring(cut + 1)) > now) return true;
        }
        return false;
    }

    public boolean isAdvertUnlocked(Context context) {
        return isUnlocked(context, "remove_ad");
    }

    public boolean isLuopanUnlocked(Context context) {
        return isUnlocked(context, "fengshui_biaopan");
    }
}
