package listener

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import http.HttpError

/**
 * The answer of a current-weather request (WeatherHelper.requestWeatherNow).
 */
interface WeatherListener {
    fun onError(error: HttpError)

    fun onResult(results: WeatherNowData.Results)
}
