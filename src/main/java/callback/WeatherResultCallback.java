package callback;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;

import http.HttpError;

/** Told the current weather of a city, or why it could not be loaded. */
public interface WeatherResultCallback {
    void onSuccess(WeatherNowData.Results results);

    void onError(HttpError error);
}
