package widgetalpha

import android.content.Context
import android.widget.RemoteViews
import com.velviria.almanac.widget.AlcWidgetWeather4x2

/** The preview of the weather 4x2 widget (AlcWidgetWeatherConfig). */
class WeatherAlphaController(context: Context) : AspectRatioHelper(context) {
    override fun buildViews(): RemoteViews = AlcWidgetWeather4x2().buildRemoteViews(context, 0)
}
