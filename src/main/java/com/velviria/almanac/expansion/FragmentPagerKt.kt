/*
 * A tab pager whose pages keep their identity by item: itemId gives each item's page id, so a
 * page keeps its fragment when the tab list is reset in another order.
 */
package com.velviria.almanac.expansion

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ItemIdPagerAdapter<T> : FragmentStateAdapter {
    private val provider: TabPageProvider<T>
    private val itemId: (T, Int) -> Long
    private val items = ArrayList<T>()

    constructor(fragment: Fragment, itemId: (T, Int) -> Long, provider: TabPageProvider<T>) : super(fragment) {
        this.provider = provider
        this.itemId = itemId
    }

    constructor(activity: FragmentActivity, itemId: (T, Int) -> Long, provider: TabPageProvider<T>) : super(activity) {
        this.provider = provider
        this.itemId = itemId
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetData(list: List<T>?): ItemIdPagerAdapter<T> {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
        return this
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long = itemId(items[position], position)

    override fun containsItem(itemId: Long): Boolean = items.indices.any { getItemId(it) == itemId }

    override fun createFragment(position: Int): Fragment = provider.createFragment(items[position], position)
}

/**
 * Ties the tabs to the pager, with pages the provider makes and ids from itemId; the pages and
 * their tabs appear once resetData is called on the returned adapter (a tab tap moves the pager
 * smoothly or not, as smoothScroll says).
 */
fun <T> TabLayout.bindFragmentPager(
    viewPager: ViewPager2,
    smoothScroll: Boolean = true,
    itemId: (T, Int) -> Long,
    provider: TabPageProvider<T>
): ItemIdPagerAdapter<T> {
    val host = try {
        viewPager.findFragment<Fragment>()
    } catch (e: IllegalStateException) {
        null
    }
    val adapter = if (host != null) ItemIdPagerAdapter(host, itemId, provider)
    else ItemIdPagerAdapter(viewPager.context.findActivity() as FragmentActivity, itemId, provider)
    viewPager.adapter = adapter
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = provider.onTabSelectedChanged(tab, true)
        override fun onTabUnselected(tab: TabLayout.Tab) = provider.onTabSelectedChanged(tab, false)
        override fun onTabReselected(tab: TabLayout.Tab) {}
    })
    // The mediator configures a tab before it adds it to the layout, so a tab selected there has
    // no position yet (-1). The provider hears each tab once the mediator has added them all: this
    // observer is registered first, and the adapter tells its observers last to first.
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            for (i in 0 until tabCount) provider.onTabPositionChanged(getTabAt(i)!!, i)
            // The mediator selected its tab before the provider had made the tab's view.
            getTabAt(selectedTabPosition)?.let { provider.onTabSelectedChanged(it, true) }
        }
    })
    TabLayoutMediator(this, viewPager, true, smoothScroll) { _, _ -> }.attach()
    return adapter
}
