package com.velviria.almanac.almanac.lingqian;

import android.content.Context;

import java.util.Locale;

/**
 * Holds the app context for the divination-stick (lingqian) module and tells which script its
 * texts are shown in.
 */
public class LingqianManager {
    private static final LingqianManager INSTANCE = new LingqianManager();

    private Context context;

    public static LingqianManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    /** True when the app's locale is a traditional Chinese one (Taiwan, Hong Kong, Macau). */
    public boolean isTraditionalChinese() {
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) return false;
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript());
    }
}
