/*
 * Runs the almanac home screen: a toolbar whose tabs drive a non-swipeable ViewPager2 of child
 * fragments, inside a SlidingBehindLayout that can move to a daily page. Tab data comes from
 * HuangLiMainModel.tabs and reaches the pager adapter through an observer. Selection and date are
 * shared through the activity-scoped MainActivityVm, so other screens can pick a child tab or
 * change the date. Before the sliding layout takes a vertical drag, it asks
 * viewPagerCanScrollVertically, which searches the current page's views. The back key unwinds in a
 * fixed order: news title first, then the second tab, then the daily page.
 */
package com.velviria.almanac.almanac

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ScrollingView
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.databinding.AlmanacFragmentHomeHuangliBinding
import com.velviria.almanac.almanac.fragment.AlmanacCompareFragment
import com.velviria.almanac.almanac.mvvm.HuangLiMainModel
import com.velviria.almanac.almanac.view.SlidingBehindLayout
import com.velviria.almanac.base.api.KeyDownHandler
import com.velviria.almanac.base.bean.HuangLiTab
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.bindFragmentPager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.simpleClassName
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.glide.loadSvga
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.util.res.ModeUtil
import com.velviria.almanac.util.res.ResourceUtils
import callback.LifecycleListener
import analytics.Analytics
import calendar.CalendarUtils
import util.DensityUtil
import storage.KeyValueStore
import service.ServiceLocator
import service.ServiceRoutes
import daily.DailyHelper
import yunshi.YunshiSwitch
import bus.EventBusHelper
import event.PageKeyEvent
import oms.mmc.repository.dto.model.AdContentModel
import java.util.Calendar

/**
 * Acts as the activity's KeyDownHandler and as a HomeHuangliFragment, so callers can push a date
 * or refresh one row of the almanac list.
 */
class NewHuangLiFragment : BaseBindingFragment<AlmanacFragmentHomeHuangliBinding>(), KeyDownHandler,
    HomeHuangliFragment {
    companion object {
        @JvmStatic
        fun newInstance(
            dateValue: Long,
            animId: Int,
            theme: Int
        ): NewHuangLiFragment = NewHuangLiFragment().apply {
            arguments = Bundle().apply {
                putLong("ext_data", dateValue)
                putInt("ext_data_3", animId)
                putInt("ext_data_4", theme)
            }
        }
    }

    /**
     * Created on first use. Here it only supplies the click listener for the left-icon ad.
     */
    private val pageConfig by lazy { getDefaultPageConfig() }
    /**
     * Both view models are scoped to the activity, so their LiveData values are shared with every
     * other fragment of that activity.
     */
    private val mainActivityVm by activityViewModels<MainActivityVm>()
    private val huangLiMainVm by activityViewModels<HuangLiMainModel>()
    private val tabFms = mutableListOf<Fragment>()
    /**
     * Reused by createFragment for the HuangLi tab and by notificationDataChange, so both touch
     * the same fragment instance.
     */
    private val tabHuangLiFm by lazy { TabHuangLiFm() }
    private val tabYunShiFm by lazy { YunshiTabFragment() }
    /**
     * Holds one of two values. initViews loads it from ModeUtil, the toggle button flips it and
     * the new value is persisted.
     */
    var yunshiType = "ELREVAN"
    /**
     * Stays null unless the daily service route exists. showDailyFragment and onActivityResult
     * pass it along either way.
     */
    private var dailyFragment: Fragment? = null

    /**
     * Searches depth-first for something that can scroll. The first ScrollingView found decides
     * the answer even when it is false. For an AppBarLayout, any nonzero offset such as -120 gives
     * true, and a null behavior also gives true because null != 0. A nested ViewGroup ends the
     * search only when it returns true; otherwise the loop moves on to later siblings.
     */
    private fun childCanScrollVertically(
        view: View?,
        direction: Int
    ): Boolean {
        if (view == null) return false
        if (view !is ViewGroup) return false
        if (view.childCount == 0) return false

        for (index in 0..<view.childCount) {
            val child = view.getChildAt(index)
            if (child is ScrollingView) return child.canScrollVertically(direction)
            // The app bar can still scroll unless it is fully expanded
            if (child is AppBarLayout) return (child.layoutParams as CoordinatorLayout.LayoutParams).behavior
                .let { it as AppBarLayout.Behavior? }?.topAndBottomOffset != 0
            if (child is ViewGroup && childCanScrollVertically(child, direction)) return true
        }
        return false
    }

    /**
     * Connects the sliding layout's alpha callback and its scroll check. Both must be set before
     * the user can drag.
     */
    private fun initSlideLayout() {
        viewBinding.slideLayout.setChangeListener(object : SlidingBehindLayout.ChangeListener {
            override fun onStatueChanged(state: SlidingBehindLayout.State) {
            }

            // Fades the bottom bar against the behind page, so alpha 0.3 gives the bar 0.7. A null
            // activity falls through to the safe cast and nothing is called.
            override fun onBehindAlphaChange(alpha: Float) {
                val callback = activity
                if (callback != null && callback !is LifecycleListener) {
                    return
                }
                val listener = activity as? LifecycleListener
                listener?.onBottomBarAlphaChange(1 - alpha)
            }
        })
        // Index 1 is the main page and index 2 is the daily page, matching showDailyFragment. On
        // index 1 the check reports true unless the almanac title is showing and the pager is on
        // its first page; only then does the real content decide. Any other index reports false.
        viewBinding.slideLayout.setScrollCheckHandler { view, direction ->
            val currentIndex = viewBinding.slideLayout.currentIndex
            if (currentIndex == 1) {
                if (!huangLiMainVm.isNewsTitleBar.value!! && viewBinding.viewPager.currentItem == 0) {
                    viewPagerCanScrollVertically(direction)
                } else {
                    true
                }
            } else {
                false
            }
        }
    }

    private fun toTodayDaily() {
        showDailyFragment(true)
    }

    /**
     * Relies on ViewPager2 keeping its pages in an internal RecyclerView child. It returns false
     * when there is no such child, when the adapter is empty, or when the current page has no
     * laid-out view, because findViewByPosition then gives null.
     */
    private fun viewPagerCanScrollVertically(direction: Int): Boolean {
        var scrollRv: RecyclerView? = null
        viewBinding.viewPager.let { pager ->
            var index = 0
            val count = pager.childCount

            while (index < count) {
                val child = pager.getChildAt(index)
                if (child is RecyclerView) {
                    scrollRv = child
                    break
                }
                index++
            }
            scrollRv?.let { rv ->
                if ((rv.adapter?.itemCount ?: 0) == 0) return false
                val lm = rv.layoutManager
                return childCanScrollVertically(lm?.findViewByPosition(pager.currentItem), direction)
            } ?: return false
        }
    }

    override fun initViews() {
        // The guide flag defaults to true. The alert dialog is posted only once the guide has been
        // dismissed, so the two never show together.
        val showGuide = KeyValueStore.getBoolean("huangli_mode_guide_v216", true)
        if (!showGuide) {
            mainActivityVm.postShowAlertDialog()
        }
        // A missing stored value keeps the field's current default.
        yunshiType = ModeUtil.getString(
            context,
            "key_yunshi_type"
        ) ?: yunshiType

        viewBinding.ivGuide.isVisible = showGuide
        viewBinding.ivGuide.setOnClick {
            viewBinding.ivGuide.isVisible = false
            KeyValueStore.put("huangli_mode_guide_v216", false)
        }
        // The daily page is added only when its service route is registered.
        // commitAllowingStateLoss avoids an exception if state was already saved.
        if (ServiceRoutes.hasService("/daily/service/main")) {
            dailyFragment = DailyHelper.createFragment()
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.almanac_main_daily_fl,
                    dailyFragment!!,
                    dailyFragment.simpleClassName()
                ).commitAllowingStateLoss()
        }

        with(viewBinding.toolbar) {
            // Pushes toolbar content below the status bar.
            root.updatePaddingRelative(top = ToastUtils.getStatusBarHeight(root.context))
            // Only the first ad item is used, sized in dp from its width and height. An empty list
            // returns early and leaves the icon as it was. The icon is shown only when the item
            // has an image.
            huangLiMainVm.titleLeftIcon.observe(this@NewHuangLiFragment) { adModel ->
                if (adModel.adList.isNullOrEmpty()) {
                    return@observe
                }
                val adItem: AdContentModel = adModel.adList!![0]
                ivNews.layoutParams = ivNews.layoutParams.apply {
                    width = DensityUtil.dp2px(adItem.width)
                    height = DensityUtil.dp2px(adItem.height)
                }
                ivNews.isVisible = !adItem.img.isNullOrEmpty()
                ivNews.loadImage(adItem.img ?: "")
                ivNews.setOnClick {
                    pageConfig.getAdClickListener()?.onAdClick(adModel, 0, adItem)
                    Analytics.onEvent(
                        context, "V213_huangli_leftbtn"
                    )
                }
            }
            // The mode button has a fixed 74x24 dp size and an animated SVGA asset, and opens the
            // mode picker through the activity view model.
            ivAdvert.isVisible = true
            ivAdvert.layoutParams = ivAdvert.layoutParams.apply {
                width = DensityUtil.dp2px(74)
                height = DensityUtil.dp2px(24)
            }
            ivAdvert.loadSvga("base_title_mode.svga")
            ivAdvert.setOnClick {
                mainActivityVm.showModePicker(it)
                Analytics.onEvent(context, "V213_huangli_rightbtn")
            }
            ivToday.setOnClick {
                Analytics.onEvent(context, "V213_huangli_today")
                // Setting today's date fires the dateObserver observer below, which hides this
                // button again.
                mainActivityVm.dateObserver.value = Calendar.getInstance()
            }
            tvBackHuangLi.setOnClick {
                huangLiMainVm.isNewsClickAction.value = false
            }
            yunshiChangeIv.setOnClick {
                // Flips the global switch and the local type together and saves the type, so both
                // stay in step across launches.
                YunshiSwitch.setChecked(!YunshiSwitch.isChecked())
                yunshiType = if (yunshiType == "ELREVAN") {
                    "BAZI"
                } else {
                    "ELREVAN"
                }
                ModeUtil.putString(context, "key_yunshi_type", yunshiType)
                // No tab hosts tabYunShiFm, and a fragment never attached can't swap its page.
                if (tabYunShiFm.isAdded) tabYunShiFm.updateVipPage()
            }
        }
        // Users cannot swipe between pages; only tab selection changes them.
        viewBinding.viewPager.isUserInputEnabled = false
        val adapter = viewBinding.run {
            // Item ids come from the tab type's hash, or from the position when the type is null,
            // so a page keeps its fragment when the tab list is rebuilt in a new order.
            viewBinding.toolbar.tabLayout
                .bindFragmentPager(
                    viewBinding.viewPager,
                    false,
                    itemId = { item: HuangLiTab, position: Int ->
                        item.type?.hashCode()?.toLong() ?: position.toLong()
                    },
                    provider = object : TabPageProvider<HuangLiTab> {
                        override fun onTabPositionChanged(
                            tab: TabLayout.Tab,
                            index: Int
                        ) {
                            // Each tab gets a custom view. When its type matches selectChildTab
                            // the tab is selected, so a requested selection survives a rebuild of
                            // the tab list.
                            val tabData = huangLiMainVm.tabs.value!![index]
                            tab.setCustomView(
                                BaseTitleTabBinding.inflate(layoutInflater).run {
                                    tvTab.text = tabData.tab ?: ""
                                    tvTab.setTextColor(ToastUtils.getColor(R.color.alc_base_black))
                                    root
                                }
                            )
                            if (tabData.type == mainActivityVm.selectChildTab.value) {
                                tab.select()
                            }
                        }

                        override fun onTabSelectedChanged(
                            tab: TabLayout.Tab,
                            selected: Boolean
                        ) {
                            // A tab without a custom view is ignored, which also means bind below
                            // always has a view.
                            val tabView =
                                tab.customView ?: return
                            BaseTitleTabBinding.bind(tabView).run {
                                tabView.isSelected = selected
                                tvTab.paint.isFakeBoldText = selected
                                if (selected) {
                                    // Failures while looking up the tab or updating the toolbar
                                    // are printed, not thrown, so a stale index cannot crash tab
                                    // switching.
                                    runCatching {
                                        val tabData = huangLiMainVm.tabs.value!![tab.position]
                                        // Toolbar buttons follow the tab type. YunChengShu shows
                                        // the toggle and hides the mode button; HuangLi shows the
                                        // mode button and shows Today only when the shown date is
                                        // not today; ShengXiao hides all three. Other types leave
                                        // the buttons unchanged.
                                        if (tabData.type == HuangLiTab.YunChengShu.type) {
                                            viewBinding.toolbar.run {
                                                ivAdvert.isVisible = false
                                                yunshiChangeIv.isVisible = true
                                                Analytics.onEventWithLabel(
                                                    context,
                                                    "V213_huangli_tab_yuncheng",
                                                    "yuncheng"
                                                )
                                            }
                                        } else if (tabData.type == HuangLiTab.HuangLi.type) {
                                            viewBinding.toolbar.run {
                                                ivAdvert.isVisible = true
                                                yunshiChangeIv.isVisible = false
                                                ivToday.isVisible = !CalendarUtils.isSameDay(
                                                    mainActivityVm.dateObserver.value,
                                                    Calendar.getInstance()
                                                )
                                                Analytics.onEventWithLabel(
                                                    context,
                                                    "V213_huangli_tab_huangli", "huangli"
                                                )
                                            }
                                        } else if (tabData.type == HuangLiTab.ShengXiao.type) {
                                            viewBinding.toolbar.run {

                                                ivAdvert.isVisible = false
                                                yunshiChangeIv.isVisible = false
                                                ivToday.isVisible = false
                                            }
                                        }
                                        // Each selection resets the toolbar to red, whichever type
                                        // was chosen.
                                        viewBinding.toolbar.root.setBackgroundColor(
                                            ResourceUtils.getColor(R.color.alc_base_red)
                                        )
                                        // The mode button's word shows only with the button.
                                        viewBinding.toolbar.run { root.findViewById<View>(R.id.tvModeWord).isVisible = ivAdvert.isVisible }
                                    }.onFailure {
                                        it.printStackTrace()
                                    }
                                }
                            }
                        }

                        // The else branch yields null, so every other type, and a null from the
                        // provider, gets an AlmanacCompareFragment.
                        override fun createFragment(
                            tabData: HuangLiTab,
                            position: Int
                        ): Fragment = when {
                            tabData.type == HuangLiTab.HuangLi.type -> tabHuangLiFm
                            tabData.type == HuangLiTab.ShengXiao.type -> ServiceLocator.getInstance().getShengxiaoProvider()
                                .createFragment()

                            else -> null
                        } ?: AlmanacCompareFragment()
                    })
        }
        // Each new tab list replaces the adapter data. onTabPositionChanged then reads the same
        // list by index.
        huangLiMainVm.tabs.observe(this) {
            adapter.resetData(it)
        }
        mainActivityVm.dateObserver.observe(this) { calendar ->
            viewBinding.toolbar.ivToday.isVisible = !CalendarUtils.isSameDay(
                calendar,
                Calendar.getInstance()
            )
        }
        // When no tab matches or the list is null, the index is -1. getTabAt returns null for it
        // and no tab is selected.
        mainActivityVm.selectChildTab.observe(this) { tabSelect ->
            val index = huangLiMainVm.tabs.value?.indexOfFirst {
                tabSelect == it.type
            } ?: -1
            viewBinding.toolbar.tabLayout.getTabAt(index)?.select()
        }
        initSlideLayout()
        // News mode swaps the two title layouts, turns the toolbar white instead of red and tells
        // the home provider, so other parts of the screen can follow.
        huangLiMainVm.isNewsTitleBar.observe(this) { isNews ->
            viewBinding.toolbar.titleAlmanacLayout.isVisible = !isNews
            viewBinding.toolbar.titleNewsLayout.isVisible = isNews
            viewBinding.toolbar.root.setBackgroundColor(if (isNews) Color.WHITE else ContextCompat.getColor(requireContext(), R.color.alc_base_red))
            ServiceLocator.getInstance().getHomeProvider().onNewsModeChanged(activity, isNews)
        }
        // Only a true value moves to the daily page; false is ignored.
        huangLiMainVm.toTodayDaily.observe(this) {
            if (it) {
                toTodayDaily()
            }
        }
        // Runs last, after every observer above is registered.
        huangLiMainVm.updateTabs(null)
    }

    /**
     * Receives bus events while registered from onCreate to onDestroy. The almanac key sends the
     * pager back to its first page.
     */
    fun onEventMainThread(event: PageKeyEvent) {
        if ("key_almanac_fragment" == event.key) {
            viewBinding.viewPager.currentItem = 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBusHelper.getInstance().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes results on to the daily page, which is hosted as a child fragment.
        dailyFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each step that acts consumes the key by returning true. If tab 0 does not exist, the search
     * falls through to the daily page check.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (view == null) return false
        if (viewBinding.toolbar.titleNewsLayout.visibility == View.VISIBLE) {
            huangLiMainVm.isNewsClickAction.value = false
            return true
        }
        if (viewBinding.toolbar.tabLayout.selectedTabPosition == 1) {
            viewBinding.toolbar.tabLayout.getTabAt(0)?.run {
                select()
                return true
            }
        }
        if (viewBinding.slideLayout.currentIndex == 2) {
            showDailyFragment(show = false)
            return true
        }
        return false
    }

    /**
     * Before moving back to the main page, hiding notifies DailyHelper with the daily fragment,
     * which may be null.
     */
    fun showDailyFragment(show: Boolean) {
        if (show) {
            viewBinding.slideLayout.switchTo(2)
        } else {
            DailyHelper.onDailyHidden(dailyFragment)
            viewBinding.slideLayout.switchTo(1)
        }
    }

    /**
     * Ads show nothing in this build, so there is no ad view to remove.
     */
    override fun removeAllAd() {
    }

    /**
     * Writes the same LiveData that the Today button observer and the tab logic read.
     */
    override fun showDate(calendar: Calendar) {
        mainActivityVm.dateObserver.value = calendar
    }

    /**
     * Refreshes one row of the HuangLi tab's list. On first use this also creates that tab
     * fragment.
     */
    override fun notificationDataChange(position: Int) {
        tabHuangLiFm.huangliVm.adapter.notifyItemChanged(position)
    }
}
