/*
 * Shows a swipeable guide of four full-screen images, chosen by distribution channel, and then
 * records that the guide was seen and opens the home screen. onCreate picks the image list, tunes
 * the pager's inner RecyclerView, registers GuideBinder on an RAdapter and links a strip of dot
 * tabs to the pager. GuideBinder shows a skip button on every page but the last, which shows an
 * enter view instead. Every exit runs one callback: it stores the flag that isGuideShown reads,
 * passes the launch Uri and an "ads" extra to HomeActivity, and finishes.
 */
package com.velviria.almanac.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.TabListener
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.expansion.setStatusBarTransparent
import com.velviria.almanac.expansion.setupWithViewPager
import com.velviria.almanac.expansion.statusBarHeight
import com.velviria.almanac.main.databinding.AppActivityGuideBinding
import com.velviria.almanac.main.databinding.AppBinderGuideBinding
import config.AppConfig
import util.DensityUtil
import storage.KeyValueStore
import oms.mmc.fast.multitype.RAdapter

class GuideActivity : BindingBaseUI<AppActivityGuideBinding>() {

    companion object {
        /**
         * The string is the stored key, so changing it makes isGuideShown return false again and
         * the guide appears once more.
         */
        const val GUIDE_SHOWED = "GUIDE_SHOWED_V216"

        /**
         * Reads false until the exit callback has stored true, because a missing key falls back to
         * false.
         */
        fun isGuideShown(): Boolean {
            return KeyValueStore.getBoolean(GUIDE_SHOWED, false)
        }
    }

    /**
     * Replaced in onCreate before the tabs are wired, since the tab listener uses its size to find
     * the last page.
     */
    private var guideDrawables: List<Int> = ArrayList()
    /**
     * Holds the launching Intent's data so it can be forwarded to HomeActivity; it is null when
     * the launch had no data.
     */
    private var uri: Uri? = null

    override fun initBinding(binding: AppActivityGuideBinding) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTransparent(true)
        uri = intent.data
        // Channels 3 and 4 start with main_img_guide_1 and all others with main_img_guide_0, and
        // the last three pages are shared, so there are four pages either way.
        guideDrawables = when (AppConfig.channel) {
            3, 4 -> listOf(
                R.drawable.main_img_guide_1,
                R.drawable.main_img_guide_2,
                R.drawable.main_img_guide_3,
                R.drawable.main_img_guide_4
            )

            else -> listOf(
                R.drawable.main_img_guide_0,
                R.drawable.main_img_guide_2,
                R.drawable.main_img_guide_3,
                R.drawable.main_img_guide_4
            )
        }
        // Look up the RecyclerView that ViewPager2 uses internally
        val viewpager: ViewGroup = viewBinding.viewpager
        // Takes the first RecyclerView child; if there is none, the null-safe call below does
        // nothing.
        var recyclerView: RecyclerView? = null
        for (index in 0 until viewpager.childCount) {
            val child = viewpager.getChildAt(index)
            if (child is RecyclerView) {
                recyclerView = child
                break
            }
        }
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER

        val pager: ViewGroup = viewBinding.viewpager
        // Scans the same pager again, and besides over-scroll also keeps up to four item views
        // cached, one per guide page.
        var pagerRecyclerView: RecyclerView? = null
        for (index in 0 until pager.childCount) {
            val child = pager.getChildAt(index)
            if (child is RecyclerView) {
                pagerRecyclerView = child
                break
            }
        }
        pagerRecyclerView?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            setItemViewCacheSize(4)
        }
        // With only four pages, this limit keeps every page built once the pager has laid out.
        viewBinding.viewpager.offscreenPageLimit = 4
        viewBinding.viewpager.adapter = RAdapter().apply {
            // The list holds boxed Ints, so the binder is registered under the boxed Integer class
            // rather than the primitive int.
            register(Int::class.javaObjectType, GuideBinder {
                // The flag is stored before HomeActivity starts, so a later isGuideShown check
                // already returns true.
                KeyValueStore.putBoolean(GUIDE_SHOWED, true)
                Intent(this@GuideActivity, HomeActivity::class.java)
                    .apply {
                        data = uri
                        putExtra("ads", true)
                    }
                    .also(::startActivity)
                finish()
            })
            swapData(guideDrawables)
        }
        viewBinding.tabLayout.setupWithViewPager(
            viewpager = viewBinding.viewpager, autoRefresh = true,
            object : TabListener {
                // Each tab shows only a dot and ignores taps, so pages change by swiping or
                // through the page buttons.
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    tab.setIcon(R.drawable.app_guide_dot)
                    tab.view.isClickable = false
                }

                override fun onTabSelectedChanged(tab: TabLayout.Tab, selected: Boolean) {
                    // With four images, selecting position 3 hides the dots, and selecting any
                    // earlier page shows them again.
                    if (tab.position == guideDrawables.size - 1) {
                        viewBinding.tabLayout.visibility = View.GONE
                    } else {
                        viewBinding.tabLayout.visibility = View.VISIBLE
                    }
                }

            }
        )
    }

    private class GuideBinder(val onSkip: () -> Unit) :
        ItemBinder<Int, AppBinderGuideBinding>() {
        override fun onBindViewHolder(
            binding: AppBinderGuideBinding,
            item: Int,
            holder: RecyclerHolder
        ) {
            // With four items, position 3 shows the enter view and positions 0 to 2 show the skip
            // button.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.tvEnter.visibility = View.VISIBLE
                binding.btnSkip.visibility = View.GONE
            } else {
                binding.btnSkip.visibility = View.VISIBLE
                binding.tvEnter.visibility = View.GONE
            }
            binding.ivImage.setImageResource(item)
            binding.ivImage.onClick {
                // A tap on the image leaves only on the last page and does nothing on earlier
                // ones.
                if (holder.bindingAdapterPosition == adapter.itemCount - 1) onSkip()
            }
            binding.btnSkip.onClick {
                onSkip()
            }
            binding.tvEnter.onClick {
                onSkip()
            }
        }

        override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): AppBinderGuideBinding {
            return AppBinderGuideBinding.inflate(inflater, parent, false)
                .apply {
                    val top = DensityUtil.dp2px(20)
                    val statusBarHeight = root.context.statusBarHeight
                    // If 20 dp converts to 60 px and the status bar is 72 px, the button gets a 72
                    // px top margin.
                    val topMargin = maxOf(top, statusBarHeight)
                    // Keep the skip button below the status bar
                    if (btnSkip.layoutParams != null) {
                        (btnSkip.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
                        // Asks for a new layout pass so the changed margin takes effect.
                        btnSkip.requestLayout()
                    }
                }
        }
    }
}
