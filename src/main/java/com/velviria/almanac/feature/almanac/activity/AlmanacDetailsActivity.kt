/*
 * Shows one day's almanac details as a vertical list paired with a tab strip, and keeps the two in
 * step both ways. Tapping a tab smooth-scrolls the list to the item at that tab's index through
 * TabScroller. When a user drag settles, a visible item selects the matching tab, with isTabClick
 * set to false so that selection does not scroll the list again. The view model supplies tabs,
 * items and a title-bar advert, and tab positions are used directly as list positions. Pending
 * scrolls run on one main-thread handler, which is cleared on destroy.
 */
package com.velviria.almanac.feature.almanac.activity

import com.velviria.almanac.feature.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.feature.almanac.binder.AlmanacDetailsBinder
import com.velviria.almanac.feature.almanac.binder.AlmanacYiJiBinder
import com.velviria.almanac.feature.almanac.vm.AlmanacDetailsVm
import com.velviria.almanac.feature.databinding.AlmanacActivityDetailsBinding
import com.velviria.almanac.glide.loadImage
import util.DensityUtil
import model.AlmanacDetailItem
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class AlmanacDetailsActivity : BindingBaseUI<AlmanacActivityDetailsBinding>() {

    companion object {
        /**
         * A null calendar falls back to the current time. A context that is not an Activity gets
         * FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity from outside
         * one.
         */
        fun start(context: Context, calendar: Calendar?, tabType: String?) {
            val intent = Intent(context, AlmanacDetailsActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("Data", calendar?.timeInMillis ?: Calendar.getInstance().timeInMillis)
                putExtra("TYPE", tabType)
            }
            context.startActivity(intent)
        }
    }

    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }

    private val detailsVm by viewModels<AlmanacDetailsVm>()
    /**
     * True only from a user drag until the next idle state; tab-driven scrolls reset it so they do
     * not select tabs.
     */
    private var isDragging = false
    /**
     * Holds the direction of the last scroll step: dy > 0 means the list moved toward later items.
     */
    private var isUpFling = false
    /**
     * Created on first use, then reused for every scroll with only its target position replaced.
     */
    private val startSmoothScroller by lazy { TabScroller(this) }

    // False while a tab is being selected from a scroll, so the selection does not scroll the list again
    private var isTabClick = true
    private val handler = Handler(Looper.getMainLooper())

    override fun initBinding(binding: AlmanacActivityDetailsBinding) {
        binding.vm = detailsVm
        // One item class is registered with two binders; the linker below picks the YiJi binder
        // for YiJi items and the details binder for every other type.
        val dataAdapter: MultiTypeAdapter = RAdapter()
        dataAdapter.register(AlmanacDetailItem::class.java)
            .to(
                AlmanacYiJiBinder {
                    // YiJi intro clicks always report AlmanacType.YiJi, while the details binder
                    // passes along the type it was given.
                    detailsVm.onIntroClick(this@AlmanacDetailsActivity, AlmanacType.YiJi)
                }, AlmanacDetailsBinder {
                    detailsVm.onIntroClick(this@AlmanacDetailsActivity, it)
                }
            )
            .withKotlinClassLinker { _, item ->
                when (item.type) {
                    AlmanacType.YiJi -> AlmanacYiJiBinder::class
                    else -> AlmanacDetailsBinder::class
                }
            }
        binding.adapter = dataAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tabType = intent.getStringExtra("TYPE")
        // If the extra is missing, the current time is used.
        val timeInMillis = intent.getLongExtra("Data", Calendar.getInstance().timeInMillis)
        detailsVm.init(timeInMillis)
        // Computed once, before tabs arrive; the tabs observer uses it to choose which tab starts
        // selected.
        val selectIdx = detailsVm.getSelectTabIndex(tabType)
        detailsVm.showAdvert(this)
        detailsVm.showDialog(this)
        viewBinding.apply {
            // The list is cached for as many items as there are tabs, or 30 while tabs has no
            // value yet.
            rvContent.setItemViewCacheSize(detailsVm.tabs.value?.size ?: 30)
            titleBar.setBarTitle(getString(R.string.almanac_details_title))
            titleBar.setLeftIconClick {
                finish()
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // True for taps and for programmatic selects. False only right after a
                    // scroll-driven select; that case clears the flag and does not scroll.
                    if (isTabClick) {
                        isDragging = false
                        startSmoothScroller.scrollTo(rvContent, tab.position)
                    } else {
                        isTabClick = true
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            if (isDragging) {
                                val lm = recyclerView.layoutManager as LinearLayoutManager
                                // For example, if a drag toward later items ends with items 3 to 5
                                // visible, tab 5 is selected; otherwise tab 3 is selected.
                                val position = if (isUpFling) {
                                    lm.findLastVisibleItemPosition()
                                } else {
                                    lm.findFirstVisibleItemPosition()
                                }
                                val tab = tabLayout.getTabAt(position)
                                if (tab != null && !tab.isSelected) {
                                    isTabClick = false
                                    tab.select()
                                }
                            }
                            isDragging = false
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            isDragging = true
                            // A new drag turns tab-driven scrolling back on, even if an earlier
                            // scroll-driven select left the flag false.
                            isTabClick = true
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    isUpFling = dy > 0
                }
            })
        }
        detailsVm.tabs.observe(this) { types ->
            viewBinding.tabLayout.apply {
                // The strip is rebuilt from scratch on every update, and only the tab at selectIdx
                // is added as selected.
                removeAllTabs()
                types.forEachIndexed { index, type ->
                    val tab = newTab().apply {
                        text = type.tabText
                    }
                    addTab(tab, index == selectIdx)
                }
            }
        }
        detailsVm.itemsList.observe(this) {
            // Debounces list updates. Each new list cancels every pending runnable on this
            // handler, including posted TabScroller scrolls. One second later, the current tab is
            // reselected and the list is scrolled to it, so the view settles on that tab after the
            // items are shown.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                viewBinding.tabLayout.getTabAt(viewBinding.tabLayout.selectedTabPosition)?.select()
                startSmoothScroller.scrollTo(viewBinding.rvContent, viewBinding.tabLayout.selectedTabPosition)
            }, 1000)
        }
        detailsVm.titleRightData.observe(this) { model ->
            val list = model.adList
            // With no adverts, the right icon is cleared.
            if (list.isNullOrEmpty()) viewBinding.titleBar.setRightIcon(null)
            else {
                viewBinding.titleBar.fullBinding.rightImage.apply {
                    visibility = View.VISIBLE
                    // Only the first advert is shown. Its width, height and the model's right
                    // margin are converted from dp to px; padding and tint are removed so the
                    // loaded image appears at that size.
                    val advertItem = list[0]
                    setPadding(0, 0, 0, 0)
                    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.width = DensityUtil.dpToPx(advertItem.width)
                    layoutParams.height = DensityUtil.dpToPx(advertItem.height)
                    layoutParams.marginEnd = DensityUtil.dpToPx(model.right)
                    this.layoutParams = layoutParams
                    loadImage(advertItem.img)
                    imageTintList = null
                }
                val advertItem = list[0]
                viewBinding.titleBar.setRightIconClick {
                    // The click goes to the page config's block listener, if one is set, with the
                    // model, index 0 and the first advert.
                    pageConfig.blockListener?.onItemClick(model, 0, advertItem)
                }
            }
        }
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed reselect and any posted scroll so they cannot run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun loadData() {
        detailsVm.loadPageData()
    }

    private inner class TabScroller(context: Context) : LinearSmoothScroller(context) {

        override fun getVerticalSnapPreference(): Int {
            // Aligns the target item's top with the list's top edge.
            return SNAP_TO_START
        }

        fun scrollTo(recyclerView: RecyclerView, position: Int) {
            // Posted so the scroll starts after the current message. If the list has no layout
            // manager, the scroll is skipped.
            handler.post {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return@post
                targetPosition = position
                layoutManager.startSmoothScroll(this)
            }
        }
    }
}
