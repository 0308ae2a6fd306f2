package com.velviria.almanac.modelnterface.module.weather.bean;

import java.io.Serializable;

/**
 * A city the weather module knows: its id and names, its path ("country,province,city"), and its
 * coordinates (degrees).
 */
public class CityInfo implements Serializable {
    public int id;
    public String cityId;
    public String code;
    public String city;
    public String district;
    public String province;
    public String country;
    public String path;
    public String lat;
    public String lon;

    public CityInfo() {
    }

    /** The located place as a city: its name and coordinates. */
    public CityInfo(ILocation location) {
        this.city = location.getCity();
        this.lat = String.valueOf(location.getLatitude());
        this.lon = String.valueOf(location.getLongitude());
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }
}
