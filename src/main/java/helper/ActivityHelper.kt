package helper

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the weather screens: the city screen, where cities are searched, picked and saved, and the
 * main screen's weather tab.
 */
object ActivityHelper {

    @JvmStatic
    fun openCityManager(context: Context?) {
        // From a screen, the chosen city comes back to it as result 596 (the weather tab reads it).
        if (context is android.app.Activity) {
            ARouter.getInstance().build("/weather/act/citychoice").navigation(context, 596)
        } else {
            ARouter.getInstance().build("/weather/act/citychoice").navigation(context)
        }
    }

    /** The weather tab of the main screen. */
    @JvmStatic
    fun openWeather(context: Context?) {
        ARouter.getInstance().build("/home/act/main")
            .withString("action_tab_type", "key_weather_fragment")
            .withFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation(context)
    }

    @JvmStatic
    fun start(context: Context?) {
        openCityManager(context)
    }
}
