package com.velviria.almanac.modelnterface.module.weather.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The current weather reply: one result per city asked.
 */
public class WeatherNowData implements Serializable {
    public List<Results> results;

    public static class Results implements Serializable {
        public Location location;
        public Now now;
        public String last_update;

        public static class Location implements Serializable {
            public String id;
            public String name;
            public String path;
        }

        /** Weather now: its text and condition code, and the temperature (°C). */
        public static class Now implements Serializable {
            public String text;
            public String code;
            public String temperature;
        }
    }
}
