package com.velviria.almanac.weather.service;

import android.app.Service;
import android.content.Context;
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

/** Makes a city the current one: saves it first among the cities and loads its weather, then stops. */
public class WethRequestService extends Service {
    private static final String KEY_CITY = "city";

    public static void start(Context context, CityInfo cityInfo) {
        context.startService(new Intent(context, WethRequestService.class).putExtra(KEY_CITY, cityInfo));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final CityInfo city = intent == null ? null : (CityInfo) intent.getSerializableExtra(KEY_CITY);
        if (city == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        CityStore.saveCity(this, city);
        WeatherDataManager.getInstance(this).loadWeatherByCity(city.city, city.district, new WeatherCallback() {
            @Override
            public void onSuccess(List<? extends WeatherDaliy> first, YesterdayDialy dialy) {
                WeatherPrefUtils.markSaved(WeatherUtils.CacheKey.weather_now.name(), city.city);
                stopSelf(startId);
            }

            @Override
            public void onError(HttpError error) {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
