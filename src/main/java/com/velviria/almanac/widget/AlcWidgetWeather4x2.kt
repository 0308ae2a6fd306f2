/*
 * Builds the 4x2 views from day() and the almanac data and lays over them the weather last
 * received, then returns them at once. It then asks WeatherHelper for the first saved city's
 * current weather. On success it stores the result and pushes the same views object again for this
 * widget id.
 */
package com.velviria.almanac.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import callback.WeatherNowCallback
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.util.res.ModeUtil
import http.HttpError
import weather.WeatherHelper
import java.util.Calendar

/**
 * 4x2 黄历天气: today's date and lunar date with the current weather of the first saved city. The
 * views show the last weather known, then the weather is asked again and drawn when it comes. The
 * background takes the alpha chosen in AlcWidgetWeatherConfig.
 */
class AlcWidgetWeather4x2 : AlcBaseCalendarWidget("weather_4x2") {

    override fun buildRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        val today = day()
        val data = almanac(context)
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_weth_4x2)
        views.setTextViewText(R.id.tv_date, "${today.get(Calendar.MONTH) + 1}月${today.get(Calendar.DAY_OF_MONTH)}日 ${data.weekCNStr}")
        views.setTextViewText(R.id.tv_lunar, "${data.lunarDateStr} ${data.cyclicalDayStr.replace("#", "")}日")
        views.setInt(R.id.iv_bg, "setImageAlpha", ModeUtil.getWidgetAlpha(context, "alpha_weather_key"))
        views.setOnClickPendingIntent(R.id.container, openApp(context, appWidgetId))
        lastWeather?.let { fillWeather(views, it) }
        // With no saved city, the views go out with only the last known weather and no request is
        // made.
        val city = WeatherHelper.getCityList(context).firstOrNull()?.city ?: return views
        // The callback reaches AppWidgetManager through the application context, not through the
        // context passed in.
        val appContext = context.applicationContext
        WeatherHelper.requestWeatherNow(city, "widget", object : WeatherNowCallback {
            override fun onSuccess(weatherNowData: WeatherNowData.Results) {
                lastWeather = weatherNowData
                fillWeather(views, weatherNowData)
                AppWidgetManager.getInstance(appContext).updateAppWidget(appWidgetId, views)
            }

            // A failed request leaves the views as built, showing the last weather if there was
            // one.
            override fun onError(error: HttpError) {}
        })
        return views
    }

    private fun fillWeather(views: RemoteViews, weather: WeatherNowData.Results) {
        views.setTextViewText(R.id.tv_city, weather.location?.name)
        // A null temperature gives null text; 21 shows as "21°".
        views.setTextViewText(R.id.tv_temp, weather.now?.temperature?.let { "$it°" })
        views.setTextViewText(R.id.tv_weather, weather.now?.text)
    }

    companion object {
        /**
         * Kept in the companion object, the last result lasts for the process and is shown by
         * every instance before its own request returns.
         */
        private var lastWeather: WeatherNowData.Results? = null
    }
}
