/*
 * Asks the AppBarLayout's NewsFlingBehavior, when its CoordinatorLayout params carry one, to stop
 * the bar's fling.
 */
package ui.appbar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.velviria.almanac.config.behavior.NewsFlingBehavior

fun AppBarLayout.stopFling() {
    val params = layoutParams as CoordinatorLayout.LayoutParams
    val behavior = params.behavior as? NewsFlingBehavior
    behavior?.stopAppbarLayoutFling(this)
}
