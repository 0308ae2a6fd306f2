package com.velviria.almanac.weather.util;

import android.content.Context;

import java.util.List;

import city.CityStore;
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import storage.KeyValueStore;

/** Per-city weather preferences: the notice switch of each city and when its cached weather was saved. */
public final class WeatherPrefUtils {

    private WeatherPrefUtils() {
    }

    static String timeKey(String city) {
        return "weather_update_time_" + city;
    }

    /** Marks the cached weather of [cacheKey] for [key] as saved now. */
    public static void markSaved(String cacheKey, String key) {
        KeyValueStore.INSTANCE.putLong(timeKey(cacheKey + "_" + key), System.currentTimeMillis());
    }

    /** How old (ms) the cached weather of [cacheKey] for [key] is; Long.MAX_VALUE when none was saved. */
    public static long getCacheAge(Context context, String cacheKey, String key) {
        long saved = KeyValueStore.INSTANCE.getLong(timeKey(cacheKey + "_" + key), 0L);
        return saved == 0L ? Long.MAX_VALUE : System.currentTimeMillis() - saved;
    }

    public static void updateCityNotice(Context context, String city, boolean isChecked) {
        KeyValueStore.INSTANCE.putBoolean("weather_notice_" + city, isChecked);
    }

    public static boolean isCityAdded(Context context, String cityId) {
        List<CityInfo> list = CityStore.getCityList(context);
        for (CityInfo info : list) {
            if (cityId != null && (cityId.equals(info.cityId) || cityId.equals(info.city))) return true;
        }
        return false;
    }
}
