package com.velviria.almanac.base.pay;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Whether the user is in mainland China, where Google's services and ads are not offered: by the
 * SIM's country, or the locale's country when there is no SIM.
 */
public class PayRegionChecker {
    public static boolean isChina(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm != null ? tm.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return "cn".equals(country.toLowerCase(Locale.ROOT));
    }
}
