package permission

import android.content.Context
import platformutils.WidgetPinChecker

/** The widget screens' permission check: the launcher permission to add widgets (WidgetPinChecker), 0 when granted. */
object PermissionUtils {
    @JvmStatic
    fun checkWidgetPermission(context: Context?): Int = if (context == null) -1 else WidgetPinChecker.check(context)

    @JvmStatic
    fun getPermissionState(context: Context?): Int = checkWidgetPermission(context)
}
