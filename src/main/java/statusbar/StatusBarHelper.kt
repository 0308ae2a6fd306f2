package statusbar

import android.app.Activity
import androidx.core.view.ViewCompat

/** The status bar of one screen: light mode gives dark icons on a light bar. */
class StatusBarHelper private constructor(private val activity: Activity?) {

    fun setLightMode(light: Boolean) {
        val decor = activity?.window?.decorView ?: return
        ViewCompat.getWindowInsetsController(decor)?.isAppearanceLightStatusBars = light
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity?): StatusBarHelper = StatusBarHelper(activity)
    }
}
