package t7

import android.content.Context
import service.ServiceLocator

/** Has the weather module redraw its notification: at once ([force]) or with its next sync. */
object WeatherAdRefresher {
    @JvmStatic
    fun refresh(context: Context, force: Boolean) {
        val weather = ServiceLocator.getInstance().getWeatherService() ?: return
        if (force) weather.refreshWeather(context) else weather.syncWeather(context)
    }
}
