package weatherhelper

import android.content.Context
import city.CityStore
import storage.KeyValueStore

/**
 * The weather module's settings: the notification and location switches, the chosen city and the
 * last update time, kept in KeyValueStore; and the icon of a weather code.
 */
object WeatherSettings {
    private const val KEY_NOTICE = "weather_city_notice"
    private const val KEY_LOCATION = "weather_location_enabled"
    private const val KEY_SELECTED = "weather_selected_city"
    private const val KEY_UPDATE = "weather_update_time"

    @JvmStatic
    fun setCityNoticeEnabled(context: Context?, enabled: Boolean) = KeyValueStore.putBoolean(KEY_NOTICE, enabled)

    @JvmStatic
    fun isNotificationEnabled(context: Context?): Boolean = KeyValueStore.getBoolean(KEY_NOTICE, true)

    @JvmStatic
    fun setLocationEnabled(context: Context?, enabled: Boolean) = KeyValueStore.putBoolean(KEY_LOCATION, enabled)

    /** Forgets the chosen city, so the first saved one (the located one) is used again. */
    @JvmStatic
    fun clearLocationCache(context: Context?) = KeyValueStore.remove(KEY_SELECTED)

    /** The chosen city's place among the saved ones (0, the first, when none was chosen). */
    @JvmStatic
    fun getSelectedCityId(context: Context?): Int = KeyValueStore.getInt(KEY_SELECTED, 0)

    @JvmStatic
    fun getCurrentCityName(context: Context?): String {
        val list = CityStore.getCityList(context)
        return list.getOrNull(getSelectedCityId(context))?.city ?: list.firstOrNull()?.city.orEmpty()
    }

    /** The id of the saved city of that name, or the name itself when it is not saved. */
    @JvmStatic
    fun getCityCode(cityName: String?): String =
        CityStore.getCityList(null).firstOrNull { it.city == cityName }?.cityId ?: cityName.orEmpty()

    /** The place of the city among the saved ones, -1 when not saved. */
    @JvmStatic
    fun getCityIndex(context: Context?, city: String?): Int = CityStore.getCityList(context).indexOfFirst { it.city == city }

    @JvmStatic
    fun setUpdateTime(context: Context?, seconds: Long) = KeyValueStore.putLong(KEY_UPDATE, seconds)

    /** The mipmap wel_code_<code> of the weather module, 0 when it has none. */
    @JvmStatic
    fun getWeatherIcon(context: Context, code: Int): Int =
        context.resources.getIdentifier("wel_code_$code", "mipmap", context.packageName)

    /** Forgets the update time, so the next look at the weather loads it again. */
    @JvmStatic
    fun refreshWeather(context: Context?) = KeyValueStore.remove(KEY_UPDATE)
}
