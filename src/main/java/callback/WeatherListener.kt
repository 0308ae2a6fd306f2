package callback

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import http.HttpError

/**
 * The answer of a current-weather request (WeatherHelper.requestWeather).
 */
interface WeatherListener {
    fun onSuccess(weather: WeatherNowData.Results?)

    fun onError(error: HttpError?)
}
