package com.velviria.almanac.modelnterface.module.weather.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A located place: its city and coordinates (degrees).
 */
public interface ILocation extends Serializable {

    String getCity();

    double getLongitude();

    double getLatitude();

    /** True when the city and coordinates were found. */
    boolean isValid();

    /** The place as JSON, for the location cache. */
    JSONObject toJson();
}
