package helper

import android.Manifest
import android.content.Context
import com.lzy.okgo.callback.StringCallback
import callback.WeatherResultCallback
import city.CityStore
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import http.HttpResponse
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation
import com.velviria.almanac.modelnterface.module.weather.bean.ILocationClient
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.system.LocationLauncher
import com.velviria.almanac.weather.util.HomeWeatherHelper
import config.AppConfig
import http.HttpError
import service.ServiceLocator
import storage.KeyValueStore
import weatherdata.WeatherDataManager

/**
 * The weather screen's data: the saved cities, the current weather of a city (loaded from the
 * weather backend and kept per city) and the home helper that locates the device.
 */
object WeatherDataHelper {
    private const val KEY_NOW = "weather_now_"
    private var boundHelper: HomeWeatherHelper? = null

    @JvmStatic
    fun getSavedCities(context: Context?): List<CityInfo> = CityStore.getCityList(context)

    /** The last current weather loaded for the city, or null. */
    @JvmStatic
    fun getWeatherResults(city: String?): WeatherNowData.Results? {
        val json = KeyValueStore.getString(KEY_NOW + city) ?: return null
        return try {
            Gson().fromJson(json, WeatherNowData.Results::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }

    @JvmStatic
    fun getLanguage(): String = if (AppConfig.languageIndex == 2) "zh-Hant" else "zh-Hans"

    /** Loads the current weather of the city, keeps it, and tells the callback. */
    @JvmStatic
    fun fetchWeather(city: String?, language: String, callback: WeatherResultCallback) {
        OkGo.get<String>(ApiClient.getBaseUrl() + "/v3/weather/now.json")
            .params("location", city)
            .params("language", language)
            .execute(object : StringCallback() {
                override fun onSuccess(response: HttpResponse<String>) {
                    val results = WeatherDataManager.getInstance(null).parseNowWeather(response.body())
                    if (results?.now == null) {
                        callback.onError(HttpError(response.code(), "no weather"))
                        return
                    }
                    KeyValueStore.putString(KEY_NOW + city, Gson().toJson(results))
                    callback.onSuccess(results)
                }

                override fun onError(response: HttpResponse<String>) {
                    val e = response.exception
                    callback.onError(HttpError(response.code(), e?.message, e))
                }
            })
    }

    /** The weather module's home helper. */
    @JvmStatic
    fun createHelper(context: Context?): Any? = ServiceLocator.getInstance().getWeatherService().getWeatherCache(context)

    @JvmStatic
    fun bindHelper(helper: HomeWeatherHelper?) {
        boundHelper = helper
    }

    /** Stops the helper's location, if it is the bound one, and lets it go. */
    @JvmStatic
    fun unbind(helper: HomeWeatherHelper) {
        helper.clearWeatherData()
        if (boundHelper === helper) boundHelper = null
    }

    /**
     * Asks for the location permission, then locates through the helper; [onResult] hears the
     * place (null when none was found) and how the request ended. Without the permission nothing
     * is located and nothing is told.
     */
    @JvmStatic
    fun requestLocation(
        helper: HomeWeatherHelper?,
        launcher: LocationLauncher?,
        onResult: (ILocation?, ILocationClient.RESULT?) -> Unit
    ) {
        if (helper == null || launcher == null) return
        launcher.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) { granted ->
            if (granted) {
                helper.startLocation(null) { location, result -> onResult(location, result) }
            }
        }
    }
}
