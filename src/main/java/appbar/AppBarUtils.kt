package appbar

import com.google.android.material.appbar.AppBarLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Helpers for a collapsing AppBarLayout.
 */
object AppBarUtils {

    /** Stops a fling of the app bar that is still running. */
    @JvmStatic
    fun stopScroll(appBarLayout: AppBarLayout?) {
        val params = appBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        val behavior = params.behavior as? AppBarLayout.Behavior ?: return
        val parent = appBarLayout.parent as? CoordinatorLayout ?: return
        behavior.onStopNestedScroll(parent, appBarLayout, appBarLayout, androidx.core.view.ViewCompat.TYPE_NON_TOUCH)
    }
}
