/*
 * Shared UI extensions: click handling, status bar, toasts, JSON of extras, and a TabLayout bound
 * to a ViewPager2 whose pages come from a TabPageProvider.
 */
package com.velviria.almanac.expansion

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.Serializable

fun View.onClick(click: (View) -> Unit) = setOnClickListener { click(it) }

/** Ignores a second tap that comes within [interval] ms of the last one. */
fun View.clickNoRepeat(interval: Long = 500L, click: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            click(it)
        }
    }
}

fun Activity.setStatusBarTransparent(lightContent: Boolean) = ToastUtils.setStatusBarTransparent(this, lightContent)

val Context.statusBarHeight: Int
    get() = ToastUtils.getStatusBarHeight(this)

@JvmName("showToastText")
fun showToast(text: CharSequence?) = ToastUtils.showToast(text)

fun showToast(@StringRes resId: Int) = ToastUtils.showToast(resId)

fun CharSequence?.showToast() = ToastUtils.showToast(this)

fun Serializable?.serializableToJson(): String? = toJson()

fun Parcelable?.parcelableToJson(): String? = toJson()

@JvmName("parcelableValueToJson")
fun parcelableToJson(value: Parcelable?): String? = value.toJson()

/** The pages of a tab pager: one fragment per item, made by the provider. */
class TabPagerAdapter<T> : FragmentStateAdapter {
    private val provider: TabPageProvider<T>
    private val items = ArrayList<T>()

    /** The mediator that builds the tabs; without auto-refresh it is attached again when the pages change. */
    internal var mediator: TabLayoutMediator? = null
    internal var autoRefresh = true

    /** Page ids run on past the last items' ids, so a reset drops their fragments. */
    private var firstId = 0L

    constructor(activity: FragmentActivity, provider: TabPageProvider<T>) : super(activity) {
        this.provider = provider
    }

    constructor(fragment: Fragment, provider: TabPageProvider<T>) : super(fragment) {
        this.provider = provider
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetData(list: List<T>?): TabPagerAdapter<T> {
        firstId += items.size
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
        if (!autoRefresh) mediator?.let { it.detach(); it.attach() }
        return this
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long = firstId + position

    override fun containsItem(itemId: Long): Boolean = itemId - firstId in 0 until items.size

    override fun createFragment(position: Int): Fragment = provider.createFragment(items[position], position)
}

/** Ties the tabs to the pager; the listener labels each tab and hears selection changes. */
fun TabLayout.setupWithViewPager(viewpager: ViewPager2, autoRefresh: Boolean = true, listener: TabListener): TabLayoutMediator {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = listener.onTabSelectedChanged(tab, true)
        override fun onTabUnselected(tab: TabLayout.Tab) = listener.onTabSelectedChanged(tab, false)
        override fun onTabReselected(tab: TabLayout.Tab) {}
    })
    return TabLayoutMediator(this, viewpager, autoRefresh) { tab, position ->
        listener.onTabPositionChanged(tab, position)
    }.also { it.attach() }
}

/**
 * Ties the tabs to the pager and gives the pager an adapter whose pages the provider makes; the
 * pages and their tabs appear once resetData is called on the returned adapter.
 */
fun <T> TabLayout.setupWithViewPager(viewpager: ViewPager2, autoRefresh: Boolean = true, provider: TabPageProvider<T>): TabPagerAdapter<T> {
    val host = try {
        viewpager.findFragment<Fragment>()
    } catch (e: IllegalStateException) {
        null
    }
    val adapter = if (host != null) TabPagerAdapter(host, provider)
    else TabPagerAdapter(viewpager.context.findActivity() as FragmentActivity, provider)
    viewpager.adapter = adapter
    adapter.autoRefresh = autoRefresh
    adapter.mediator = setupWithViewPager(viewpager, autoRefresh, listener = provider)
    return adapter
}

fun TabLayout.bindViewPager(viewPager: ViewPager2, autoRefresh: Boolean = true, listener: TabListener): TabLayoutMediator =
    setupWithViewPager(viewPager, autoRefresh, listener = listener)

fun <T> TabLayout.bindViewPager(viewPager: ViewPager2, autoRefresh: Boolean = true, provider: TabPageProvider<T>): TabPagerAdapter<T> =
    setupWithViewPager(viewPager, autoRefresh, provider = provider)

fun <T> TabLayout.bindTabLayout(viewPager: ViewPager2, autoRefresh: Boolean = true, adapter: TabPageProvider<T>): TabPagerAdapter<T> =
    setupWithViewPager(viewPager, autoRefresh, provider = adapter)

fun <T> TabLayout.setupWithFragments(viewPager: ViewPager2, autoRefresh: Boolean = true, callback: TabPageProvider<T>): TabPagerAdapter<T> =
    setupWithViewPager(viewPager, autoRefresh, provider = callback)

fun <T> TabLayout.bindTabsWithPager(viewPager: ViewPager2, autoRefresh: Boolean = true, callback: TabPageProvider<T>): TabPagerAdapter<T> =
    setupWithViewPager(viewPager, autoRefresh, provider = callback)

fun <T> TabLayout.bindViewPager2(viewPager2: ViewPager2, autoRefresh: Boolean = true, cls: TabPageProvider<T>): TabPagerAdapter<T> =
    setupWithViewPager(viewPager2, autoRefresh, provider = cls)

/** The same click handler for several views; null views are skipped. */
fun setOnClick(vararg views: View?, click: (View) -> Unit) {
    for (view in views) view?.setOnClickListener { click(it) }
}

/** setupWithViewPager that also keeps offscreenPageLimit pages alive on each side of the current one. */
fun <T> TabLayout.setupTabs(viewPager: ViewPager2, autoRefresh: Boolean = true, offscreenPageLimit: Int = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT, tabProvider: TabPageProvider<T>): TabPagerAdapter<T> {
    viewPager.offscreenPageLimit = offscreenPageLimit
    return setupWithViewPager(viewPager, autoRefresh, provider = tabProvider)
}

fun <T> TabLayout.bindViewPager(viewPager: ViewPager2, autoRefresh: Boolean = true, offscreenPageLimit: Int, adapter: TabPageProvider<T>): TabPagerAdapter<T> =
    setupTabs(viewPager, autoRefresh, offscreenPageLimit, adapter)

fun <T> TabLayout.setupTabPages(viewPager: ViewPager2, autoRefresh: Boolean = true, tabTextTransform: TabPageProvider<T>): TabPagerAdapter<T> =
    setupWithViewPager(viewPager, autoRefresh, provider = tabTextTransform)

/** setupWithViewPager that opens on page defaultSelectedIndex once the pages are there (if it has one). */
fun <T> TabLayout.setupWithViewPager(viewPager: ViewPager2, autoRefresh: Boolean = true, defaultSelectedIndex: Int, tabPageProvider: TabPageProvider<T>): TabPagerAdapter<T> {
    val adapter = setupWithViewPager(viewPager, autoRefresh, provider = tabPageProvider)
    viewPager.post { if (defaultSelectedIndex < adapter.itemCount) viewPager.setCurrentItem(defaultSelectedIndex, false) }
    return adapter
}
