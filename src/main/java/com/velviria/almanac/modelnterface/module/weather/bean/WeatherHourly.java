package com.velviria.almanac.modelnterface.module.weather.bean;

import java.io.Serializable;

/** One hour of the hourly forecast, as the weather server sends it. */
public class WeatherHourly implements Serializable {
    public String time;
    public String text;
    public String code;
    public String temperature;
}
