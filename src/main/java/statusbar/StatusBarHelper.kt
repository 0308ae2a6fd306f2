package statusbar

import android.app.Activity
import android.graphics.Color
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat

/** The status bar of one screen: light mode gives dark icons on a light bar. */
class StatusBarHelper private constructor(private val activity: Activity?) {

    fun setLightMode(light: Boolean) {
        val decor = activity?.window?.decorView ?: return
        ViewCompat.getWindowInsetsController(decor)?.isAppearanceLightStatusBars = light
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity?): StatusBarHelper = StatusBarHelper(activity)

        /** Content drawn under a transparent status bar. */
        @JvmStatic
        fun immersive(activity: Activity) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            activity.window.statusBarColor = Color.TRANSPARENT
        }

        @JvmStatic
        fun setLightMode(activity: Activity?, light: Boolean) = getInstance(activity).setLightMode(light)
    }
}
