package com.velviria.almanac.base.pay;

import android.content.Context;
import android.content.SharedPreferences;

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
}
