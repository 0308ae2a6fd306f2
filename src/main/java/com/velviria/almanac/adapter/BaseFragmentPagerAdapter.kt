package com.velviria.almanac.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Feeds a ViewPager2 with one page per data entry; the subclass builds each page's fragment from
 * its entry. resetData replaces the entries and redraws.
 */
abstract class BaseFragmentPagerAdapter<T> : FragmentStateAdapter {
    private val items = ArrayList<T>()

    /** Page ids run on past the last entries' ids, so a reset drops their fragments. */
    private var firstId = 0L

    constructor(activity: FragmentActivity) : super(activity)

    constructor(fragment: Fragment) : super(fragment)

    abstract fun onCreateFragment(data: T, position: Int): Fragment

    override fun createFragment(position: Int): Fragment = onCreateFragment(items[position], position)

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = firstId + position

    override fun containsItem(itemId: Long): Boolean = itemId - firstId in 0 until items.size

    @SuppressLint("NotifyDataSetChanged")
    fun resetData(list: List<T>?) {
        firstId += items.size
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /** The page fragment shown at position, once ViewPager2 has created it (tag "f" + item id). */
    fun getFragment(fragmentManager: FragmentManager, position: Int): Fragment? =
        fragmentManager.findFragmentByTag("f" + getItemId(position))
}
