package update

import android.util.Log
import androidx.fragment.app.FragmentActivity

/**
 * Stand-in for the app store's update check: no update service is reachable from here, so no
 * update is ever offered.
 */
object AppUpdateHelper {
    @JvmStatic
    fun checkUpdate(activity: FragmentActivity?) {
        Log.d("AppUpdateHelper", "update check: no update service, nothing offered")
    }
}
