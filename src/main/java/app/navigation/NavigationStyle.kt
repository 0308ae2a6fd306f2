/*
 * Holds the look of a bottom navigation bar. The background and layout can be changed, while
 * gravity, tab text size, tab colour and top padding are fixed.
 */
package app.navigation

import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import display.DisplayUtils
import oms.mmc.bcview.R

class NavigationStyle {
    @DrawableRes
    var backgroundRes = R.drawable.bc_navigation_bg

    var layoutRes = R.layout.view_bc_navigation
    val gravity = Gravity.BOTTOM
    /**
     * Converted to pixels once, when the style is created.
     */
    val tabTextSize = DisplayUtils.dpToPx(11f)


    @ColorRes
    val tabColorRes = R.color.bc_navigation_tab_color_selector
    val paddingTop = 0
}
