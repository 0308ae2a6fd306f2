package icon

import android.content.Context
import com.velviria.almanac.weather.R
import weatherhelper.WeatherSettings

/** The icon of a weather code, the unknown-weather icon when there is none for it. */
object WeatherIconUtils {
    @JvmStatic
    fun getWeatherIcon(context: Context?, code: Int): Int {
        val icon = if (context == null) 0 else WeatherSettings.getWeatherIcon(context, code)
        return if (icon == 0) R.mipmap.wel_code_99 else icon
    }
}
