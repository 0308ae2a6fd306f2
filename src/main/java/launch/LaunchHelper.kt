package launch

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Launch-time checks: whether the app holds the permissions it asks for.
 */
object LaunchHelper {
    /** Reports to [result] whether every one of [permissions] is granted. */
    @JvmStatic
    fun requestPermissions(context: Context, result: (Boolean) -> Unit, vararg permissions: String) {
        result(permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED })
    }

    /** Called once the first screen is up; the app has nothing further to run at that point. */
    @JvmStatic
    fun onLaunch(context: Context) {
    }
}
