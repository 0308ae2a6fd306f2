package weathercallback;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly;

import java.util.List;

import http.HttpError;

/** Result of an hourly forecast request: the hours from now on, or the error. */
public interface WeatherCallback {
    void onSuccess(List<WeatherHourly> weatherHourlies);

    void onError(HttpError error);
}
