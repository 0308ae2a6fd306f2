/*
 * Feeds a ViewPager2 from a list of ready fragments, one page per entry, returning the entry at
 * each requested position.
 */
package com.velviria.almanac.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPagerAdapter : FragmentStateAdapter {

    var fms: List<Fragment>? = null

    constructor(activity: FragmentActivity, fms: List<Fragment>? = null) : super(activity) {
        this.fms = fms
    }

    override fun createFragment(position: Int): Fragment {
        return fms!![position]
    }

    override fun getItemCount(): Int {
        // A null list reports zero pages.
        fms?.let {
            return it.size
        }
        return 0
    }
}
