package h5

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebStorage

/**
 * The app's web pages' state: [clear] drops their cookies and web storage, as the app does on exit.
 */
object WebHelper {

    @JvmStatic
    fun clear(activity: Activity) {
        try {
            CookieManager.getInstance().removeAllCookies(null)
            WebStorage.getInstance().deleteAllData()
        } catch (e: RuntimeException) {
            // no WebView on this device
            e.printStackTrace()
        }
    }
}
