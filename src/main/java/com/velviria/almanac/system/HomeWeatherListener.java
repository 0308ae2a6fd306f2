package com.velviria.almanac.system;

import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;

/** Told when the home weather has found (and saved) the city the device is in. */
public interface HomeWeatherListener {
    void onCityLocated(CityInfo city);
}
