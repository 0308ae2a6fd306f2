package callback

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import http.HttpError

/**
 * The answer of a current-weather request (WeatherHelper.requestWeatherNow).
 */
interface WeatherNowCallback {
    fun onSuccess(weatherNowData: WeatherNowData.Results)

    fun onError(error: HttpError)
}
