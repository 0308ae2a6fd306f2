package com.velviria.almanac.modelnterface.module.weather.bean;

import java.io.Serializable;

/**
 * One day of a weather forecast: date "yyyy-MM-dd", day and night condition codes and texts,
 * high and low temperatures (°C), humidity (%) and wind.
 */
public class WeatherDaliy implements Serializable {
    public String date;
    public String text_day;
    public String code_day;
    public String text_night;
    public String code_night;
    public String high;
    public String low;
    public String humidity;
    public String wind_direction;
    public String wind_scale;
}
