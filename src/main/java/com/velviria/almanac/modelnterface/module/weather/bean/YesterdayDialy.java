package com.velviria.almanac.modelnterface.module.weather.bean;

import java.io.Serializable;

/**
 * Yesterday's weather, sent with a forecast.
 */
public class YesterdayDialy implements Serializable {
    public String date;
    public String text_day;
    public String code_day;
    public String high;
    public String low;
}
