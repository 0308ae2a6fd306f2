package com.velviria.almanac.weather.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy;
import com.velviria.almanac.modelnterface.module.weather.bean.YesterdayDialy;
import com.velviria.almanac.weather.util.WeatherPrefUtils;
import com.velviria.almanac.weather.util.WeatherUtils;

import java.util.List;

import callback.WeatherCallback;
import city.CityStore;
import http.HttpError;
import weatherdata.WeatherDataManager;

/** Reloads the weather of every saved city, then stops. */
public class WeatherUpateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final List<CityInfo> cities = CityStore.getCityList(this);
        if (cities.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final int[] left = {cities.size()};
        for (final CityInfo city : cities) {
            WeatherDataManager.getInstance(this).loadWeatherByCity(city.city, city.district, new WeatherCallback() {
                @Override
                public void onSuccess(List<? extends WeatherDaliy> first, YesterdayDialy dialy) {
                    WeatherPrefUtils.markSaved(WeatherUtils.CacheKey.weather_now.name(), city.city);
                    done();
                }

                @Override
                public void onError(HttpError error) {
                    done();
                }

                private void done() {
                    if (--left[0] == 0) stopSelf(startId);
                }
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
