package screen

import android.app.Activity
import android.graphics.Color
import android.view.View

/** The fast screens' window look: a white status bar with dark icons. */
object ScreenSetup {
    @JvmStatic
    fun apply(activity: Activity) {
        activity.window.statusBarColor = Color.WHITE
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
