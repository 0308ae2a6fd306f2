/*
 * Makes each tab's Fragment from its item and position.
 */
package com.velviria.almanac.expansion

import androidx.fragment.app.Fragment

interface TabPageProvider<in T> : TabListener {

    fun createFragment(item: T, position: Int): Fragment

}
