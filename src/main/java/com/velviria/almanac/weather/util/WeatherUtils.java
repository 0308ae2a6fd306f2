package com.velviria.almanac.weather.util;

import storage.KeyValueStore;

/** Names the weather module shares with its callers: where weather is shown, cache keys and extras. */
public final class WeatherUtils {

    private WeatherUtils() {
    }

    /** Where a weather reading is shown (the names are logged as they are). */
    public enum WeatherSource {
        桌面插件天气, 通知栏天气, 万年历卡片, 灾难天气通知
    }

    /** Kinds of cached weather replies. */
    public enum CacheKey {
        weather_alarm, weather_now
    }

    public static final class Keys {
        public static final String CITY_ALIAS = "city_alias";
        public static final String WEATHER_TITLE = "weather_title";

        private Keys() {
        }
    }

    /** When the weather of the city (its name, as markSaved was given it) was last saved, in epoch ms; 0 when never. */
    public static long parseTime(String cityCode) {
        return KeyValueStore.INSTANCE.getLong(WeatherPrefUtils.timeKey(CacheKey.weather_now.name() + "_" + cityCode), 0L);
    }
}
