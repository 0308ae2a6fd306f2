/*
 * Tab callbacks: position changes must be handled, while selection changes are ignored by default.
 */
package com.velviria.almanac.expansion

import com.google.android.material.tabs.TabLayout

interface TabListener {

    fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
    }

    fun onTabPositionChanged(tab: TabLayout.Tab, position: Int)

}
