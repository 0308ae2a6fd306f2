package com.velviria.almanac.modelnterface.module.weather.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The air-quality-now reply: one result per city asked, its air as the city's figures (the AQI as text).
 */
public class WeatherAirNowData implements Serializable {
    public List<Results> results;

    public static class Results implements Serializable {
        public WeatherAir air;

        public static class WeatherAir implements Serializable {
            public City city;

            public static class City implements Serializable {
                public String aqi;
            }
        }
    }
}
