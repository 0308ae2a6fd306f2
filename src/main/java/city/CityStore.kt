package city

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import storage.KeyValueStore

/**
 * The weather cities the user keeps, the current one first, stored as JSON under one key.
 */
object CityStore {
    private const val KEY = "weather_saved_cities"

    /** Puts [city] first; an entry of the same city name moves there instead of repeating. */
    @JvmStatic
    fun saveCity(context: Context?, city: CityInfo?) {
        if (city == null) return
        val list = getAllCity(context)
        list.removeAll { it.city == city.city }
        list.add(0, city)
        KeyValueStore.putString(KEY, Gson().toJson(list))
    }

    @JvmStatic
    fun getAllCity(context: Context?): MutableList<CityInfo> {
        val json = KeyValueStore.getString(KEY)
        if (json.isNullOrEmpty()) return mutableListOf()
        return try {
            Gson().fromJson<MutableList<CityInfo>>(json, object : TypeToken<MutableList<CityInfo>>() {}.type) ?: mutableListOf()
        } catch (e: RuntimeException) {
            mutableListOf()
        }
    }

    @JvmStatic
    fun getCityList(context: Context?): List<CityInfo> = getAllCity(context)
}
