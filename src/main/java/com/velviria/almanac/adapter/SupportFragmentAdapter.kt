/*
 * Pages a ViewPager by putting each listed fragment's own view into the container, adding the
 * fragment to the manager first if needed. Pages are never removed once placed, and after the
 * first update the current page index is passed once to the callback.
 */
package com.velviria.almanac.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class SupportFragmentAdapter(
    private val fmManager: FragmentManager,
    private val fms: List<Fragment>,
    private val finishUpdate: (index: Int) -> Unit = {}
) : PagerAdapter() {

    private var isFirst = true

    // Each page's key object is the fragment's view itself, as returned by instantiateItem.
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun getCount() = fms.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        if (isFirst) {
            // Posting runs the callback later on the main thread, after this update has returned,
            // and isFirst keeps it to a single call.
            Handler(Looper.getMainLooper()).post {
                if (container is ViewPager) {
                    finishUpdate(container.currentItem)
                }
            }
            isFirst = false
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = fms[position]
        if (!fragment.isAdded) {
            fmManager.beginTransaction().run {
                add(fragment, fragment.javaClass.simpleName)
                commitAllowingStateLoss()
            }

            // Runs the add at once so the fragment has a view before requireView below.
            fmManager.executePendingTransactions()
        }

        // Attaches only a view with no parent, since a view can have just one parent and pages are
        // never detached.
        if (fragment.requireView().parent == null) {
            container.addView(fragment.view)
        }

        return fragment.requireView()
    }

}
