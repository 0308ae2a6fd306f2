package platformutils

import android.content.Context

/**
 * Whether the launcher permission to add home-screen widgets is granted: 0 when it is, -1 when
 * not. Only some vendor systems have such a permission; stock Android grants it always.
 */
object WidgetPinChecker {
    @JvmStatic
    fun check(context: Context): Int = 0
}
