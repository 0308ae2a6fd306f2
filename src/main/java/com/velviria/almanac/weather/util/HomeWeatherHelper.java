package com.velviria.almanac.weather.util;

import android.content.Context;

import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocationClient;
import com.velviria.almanac.system.HomeWeatherListener;

import app.location.LocationClientManager;
import callback.LocationCallback;
import city.CityStore;
import weatherhelper.WeatherSettings;

/**
 * The home screen's weather: locates the device, saves the found city as the current one, and
 * marks when the weather of the current city was cached.
 */
public class HomeWeatherHelper {
    private final Context context;
    private LocationCallback locationCallback;

    public HomeWeatherHelper(Context context) {
        this.context = context;
    }

    /** Locates once; a found place becomes the first saved city before both listeners hear of it. */
    public void startLocation(final HomeWeatherListener listener, final LocationCallback callback) {
        final LocationClientManager manager = LocationClientManager.getInstance(context);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(ILocation location, ILocationClient.RESULT result) {
                manager.removeLocationListener(this);
                if (location != null && result == ILocationClient.RESULT.SUCCESS) {
                    CityInfo city = new CityInfo(location);
                    CityStore.saveCity(context, city);
                    WeatherSettings.clearLocationCache(context);
                    if (listener != null) listener.onCityLocated(city);
                }
                if (callback != null) callback.onLocationResult(location, result);
            }
        };
        manager.requestLocationWithListener(context, locationCallback);
    }

    /** Notes that the current city's weather is cached now. */
    public void saveWeatherCache() {
        WeatherPrefUtils.markSaved(WeatherUtils.CacheKey.weather_now.name(), WeatherSettings.getCurrentCityName(context));
    }

    /** Stops a location still under way and forgets the cache time, so the weather loads again. */
    public void clearWeatherData() {
        if (locationCallback != null) {
            LocationClientManager.getInstance(context).removeLocationListener(locationCallback);
            locationCallback = null;
        }
        WeatherSettings.refreshWeather(context);
    }
}
