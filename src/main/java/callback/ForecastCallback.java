package callback;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy;

import java.util.List;

import http.HttpError;

/**
 * Result of a forecast request for an area.
 */
public interface ForecastCallback {

    void onSuccess(List<WeatherDaliy> days);

    void onError(HttpError error);
}
