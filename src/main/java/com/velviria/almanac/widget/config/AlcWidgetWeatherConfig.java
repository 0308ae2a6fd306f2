/*
 * Configures the 4x2 weather widget on top of AlcWidgetBaseConfigActivity, using a
 * WeatherAlphaController for the preview and alpha_weather_key for the stored alpha. After the
 * base setup it registers with WeatherManager as a location listener and then starts or requests
 * location. A valid location with a city name triggers an hourly-weather request, and success
 * refreshes the preview. Save stores the alpha, rebuilds and pushes the widget's RemoteViews and
 * returns RESULT_OK; Cancel returns RESULT_CANCELED.
 */
package com.velviria.almanac.widget.config;

import callback.LocationCallback;
import weathercallback.WeatherCallback;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import http.HttpError;
import widgetalpha.AspectRatioHelper;
import widgetalpha.WeatherAlphaController;

import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocationClient;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly;
import com.velviria.almanac.util.res.ModeUtil;
import com.velviria.almanac.widget.AlcWidgetWeather4x2;
import com.velviria.almanac.widget.R;

import java.util.List;

import weatherservice.WeatherManager;

public class AlcWidgetWeatherConfig extends AlcWidgetBaseConfigActivity implements LocationCallback {

    /**
     * Created in onCreate before super.onCreate and handed to the base class through
     * createController.
     */
    private WeatherAlphaController controller;

    @Override
    public void onLocationResult(ILocation location, ILocationClient.RESULT result) {
        // Null or invalid locations, and locations whose CityInfo has an empty city, are dropped
        // without any weather request.
        if (location != null && location.isValid()) {
            CityInfo cityInfo = new CityInfo(location);
            if (TextUtils.isEmpty(cityInfo.city)) return;
            WeatherManager.requestHourlyWeather(cityInfo.city, WeatherManager.getHourlyParam(), new WeatherCallback() {
                @Override
                public void onSuccess(List<WeatherHourly> weatherHourlies) {
                    controller.refresh();
                }

                @Override
                public void onError(HttpError error) {

                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because the base onCreate runs initView, which
        // calls createController and binds the returned controller; a null here would fail there.
        controller = new WeatherAlphaController(this);
        super.onCreate(savedInstanceState);
        // Paired with removeLocationListener in onDestroy so that callbacks stop once the activity
        // is gone.
        WeatherManager.addLocationListener(this);
        requestLocationPermission();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeatherManager.removeLocationListener(this);
    }

    @Override
    public void cancelConfig() {
        int appWidgetId;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // -1 goes back to the host when the launching extras lack a widget id.
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            this.setResult(RESULT_CANCELED, resultValue);
        }

        this.finish();
    }

    @Override
    public void saveConfig() {
        ModeUtil.putWidgetAlpha(this, (this.getAlphaKey()), (this.alpha));

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // The views are rebuilt after the alpha is stored and are pushed for the id kept by
            // the base class.
            RemoteViews views = new AlcWidgetWeather4x2().buildRemoteViews((this), (this.appWidgetId));
            appWidgetManager.updateAppWidget((this.appWidgetId), views);
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            this.setResult(RESULT_OK, resultValue);
        }
        this.finish();
    }

    @Override
    public AspectRatioHelper createController() {
        return controller;
    }

    @Override
    public View createContentView() {
        return this.getLayoutInflater().inflate(R.layout.alc_wdt_weth_4x2, null);
    }

    @Override
    public String getAlphaKey() {
        return "alpha_weather_key";
    }

    /**
     * There are three paths. An already-ready location is simply requested again; otherwise, if
     * coarse location is granted, locating starts on the application context; without that
     * permission, it is requested with code 100.
     */
    public void requestLocationPermission() {
        if (WeatherManager.isLocationReady()) {
            WeatherManager.requestLocation();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            WeatherManager.startLocation(getApplicationContext());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            WeatherManager.startLocation(getApplicationContext());
        }
    }
}
