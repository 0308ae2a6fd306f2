package com.velviria.almanac.weather.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo

/**
 * One weather page per city; both lists are the caller's and change under it, so every change
 * rebuilds the pages.
 */
class ViewPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val cities: List<CityInfo>?
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = cities?.getOrNull(position)?.city

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
