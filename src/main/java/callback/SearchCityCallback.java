package callback;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity;

import java.util.List;

import http.HttpError;

/** Told the places a city search found, or why it failed. */
public interface SearchCityCallback {
    void onSuccess(List<WeatherSearchCity> cityList);

    void onError(HttpError error);
}
