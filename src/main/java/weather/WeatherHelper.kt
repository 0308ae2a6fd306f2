package weather

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.weather.WeatherService
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import http.HttpError
import http.HttpRequestHub
import service.ServiceLocator

/**
 * The current weather of a saved city for the almanac cards: the cities come from the weather
 * module's service, the weather from the weather service ("/weather/now", parsed by the weather
 * module); the answer reaches the listener on the main thread. source names the asking card.
 */
object WeatherHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun weatherService(): WeatherService? = ServiceLocator.getInstance().get<WeatherService>("/weather/service/main")

    @JvmStatic
    fun getCityList(context: Context?): List<CityInfo> =
        context?.let { weatherService()?.getCityList(it) } ?: emptyList()

    /** The answer goes to onResult / onError (listener.WeatherListener). */
    @JvmStatic
    fun requestWeatherNow(city: String?, source: String?, listener: listener.WeatherListener) {
        load(city, source) { results, error ->
            if (results != null) listener.onResult(results) else listener.onError(error ?: HttpError())
        }
    }

    /** The answer goes to onSuccess / onError (callback.WeatherNowCallback). */
    @JvmStatic
    fun requestWeatherNow(city: String?, source: String?, callback: callback.WeatherNowCallback) {
        load(city, source) { results, error ->
            if (results != null) callback.onSuccess(results) else callback.onError(error ?: HttpError())
        }
    }

    /** The answer goes to onSuccess / onError (callback.WeatherListener). */
    @JvmStatic
    fun requestWeather(city: String?, source: String?, listener: callback.WeatherListener) {
        load(city, source) { results, error ->
            if (results != null) listener.onSuccess(results) else listener.onError(error)
        }
    }

    private fun load(city: String?, source: String?, answer: (WeatherNowData.Results?, HttpError?) -> Unit) {
        Thread {
            var results: WeatherNowData.Results? = null
            var error: HttpError? = null
            try {
                val params = HttpParams()
                params.put("city", city)
                params.put("source", source)
                val body = HttpRequestHub.get<String>(ApiClient.getHost() + "/weather/now").params(params).rawCall.execute().body()?.string()
                results = body?.let { weatherService()?.parseNowWeather(it) }
                if (results == null) error = HttpError(-1, "no weather")
            } catch (e: Exception) {
                error = HttpError(-1, e.message, e)
            }
            mainHandler.post { answer(results, error) }
        }.start()
    }
}
