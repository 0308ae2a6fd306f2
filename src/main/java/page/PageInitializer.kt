package page

import android.app.Activity
import platformutils.StatusBarUtils

/** Page setup of the dark qifu pages: light status bar icons. */
object PageInitializer {
    @JvmStatic
    fun setup(activity: Activity?) {
        activity ?: return
        StatusBarUtils.setLightStatusBar(activity, false)
    }
}
