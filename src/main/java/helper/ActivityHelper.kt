package helper

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the weather module's city screen, where cities are searched, picked and saved.
 */
object ActivityHelper {

    @JvmStatic
    fun openCityManager(context: Context?) {
        ARouter.getInstance().build("/weather/act/citychoice").navigation(context)
    }

    @JvmStatic
    fun start(context: Context?) {
        openCityManager(context)
    }
}
