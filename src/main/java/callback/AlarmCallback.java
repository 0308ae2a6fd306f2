package callback;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAlarm;

import java.util.List;

import http.HttpError;

/**
 * Result of a weather-warning request for a city.
 */
public interface AlarmCallback {

    void onSuccess(List<WeatherAlarm> alarms);

    void onError(HttpError error);
}
