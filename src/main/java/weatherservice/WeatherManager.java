package weatherservice;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly;
import com.velviria.almanac.utils.Utils;

import java.util.List;

import app.location.LocationClientManager;
import callback.LocationCallback;
import com.lzy.okgo.callback.StringCallback;
import config.AppConfig;
import http.HttpError;
import http.HttpResponse;
import weathercallback.WeatherCallback;

/**
 * The weather widgets' link to the weather server and the device's location: the hourly forecast
 * of a city (the server's /v3/weather/hourly.json, beside the now and daily forecasts the weather
 * module loads) and the app's location client.
 */
public final class WeatherManager {

    private WeatherManager() {
    }

    /** The hours asked for: the next day. */
    public static String getHourlyParam() {
        return "24";
    }

    /** The next [hours] hours of the city's weather, or the error. */
    public static void requestHourlyWeather(String city, String hours, final WeatherCallback callback) {
        OkGo.<String>get(ApiClient.getBaseUrl() + "/v3/weather/hourly.json")
                .params("location", city)
                .params("language", AppConfig.languageIndex == 2 ? "zh-Hant" : "zh-Hans")
                .params("hours", hours)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        List<WeatherHourly> hourly = parseHourly(response.body());
                        if (hourly == null) {
                            callback.onError(new HttpError(response.code(), "no weather"));
                        } else {
                            callback.onSuccess(hourly);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        Throwable e = response.getException();
                        callback.onError(new HttpError(response.code(), e == null ? null : e.getMessage(), e));
                    }
                });
    }

    private static List<WeatherHourly> parseHourly(String body) {
        try {
            JsonElement root = JsonParser.parseString(body);
            JsonArray results = root.getAsJsonObject().getAsJsonArray("results");
            if (results == null || results.size() == 0) return null;
            JsonObject result = results.get(0).getAsJsonObject();
            if (!result.has("hourly")) return null;
            return new Gson().fromJson(result.get("hourly"), new TypeToken<List<WeatherHourly>>() {}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocationClientManager location() {
        return LocationClientManager.getInstance(Utils.getApp());
    }

    public static void addLocationListener(LocationCallback callback) {
        location().addLocationListener(callback);
    }

    public static void removeLocationListener(LocationCallback callback) {
        location().removeLocationListener(callback);
    }

    /** Whether a place was already found (and is cached). */
    public static boolean isLocationReady() {
        return location().isCached();
    }

    /** Asks for the place again; the listeners hear it. */
    public static void requestLocation() {
        location().requestLocationUpdate(Utils.getApp());
    }

    public static void startLocation(Context context) {
        location().requestLocationUpdate(context);
    }
}
