package com.velviria.almanac.modelnterface.module.weather.bean;

import java.io.Serializable;

/** A place a city search found: its id, name, country and full path ("北京,北京,中国"). */
public class WeatherSearchCity implements Serializable {
    public String id;
    public String name;
    public String country;
    public String path;
    public String timezone;
}
