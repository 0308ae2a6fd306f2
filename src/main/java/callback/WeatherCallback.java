package callback;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy;
import com.velviria.almanac.modelnterface.module.weather.bean.YesterdayDialy;

import java.util.List;

import http.HttpError;

/**
 * Result of a forecast request: the days from today on and yesterday's weather, or the error.
 */
public interface WeatherCallback {

    void onSuccess(List<? extends WeatherDaliy> first, YesterdayDialy dialy);

    void onError(HttpError error);
}
