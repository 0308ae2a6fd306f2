package com.velviria.almanac.modelnterface.module.weather.bean;

import java.io.Serializable;

/**
 * A weather warning for a city: its title, type, level, text and publish time.
 */
public class WeatherAlarm implements Serializable {
    public String alarm_id;
    public String title;
    public String type;
    public String level;
    public String status;
    public String description;
    public String pub_date;
}
