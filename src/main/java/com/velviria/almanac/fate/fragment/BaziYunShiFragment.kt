/*
 * Builds a screen with a horizontal list of records, a grid of function entries, a four-tab pager
 * and a time-limit banner, all wired up in initViews. The record list flows from
 * viewModel.archivesList into userAdapter. RecordManager.currentRecord drives which item is shown
 * as selected, and tapping a user writes back through setCurrentRecord. Tab changes go out over
 * EventBus as FateTabChangeEvent, and an incoming UpdateArchivesEvent triggers a fresh record
 * load. The EventBus registration made in initViews is undone only in onDestroy.
 */
package com.velviria.almanac.fate.fragment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout.Tab
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.event.UpdateArchivesEvent
import com.velviria.almanac.expansion.TabPageProvider
import com.velviria.almanac.expansion.bindViewPager
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.adapter.MoreYunShiAdapter
import com.velviria.almanac.fate.adapter.UserPickAdapter
import com.velviria.almanac.fate.databinding.BaziFragmentYunshiBinding
import com.velviria.almanac.fate.event.FateTabChangeEvent
import com.velviria.almanac.fate.fragment.fate.DayTabFragment
import com.velviria.almanac.fate.fragment.fate.MonthTabFragment
import com.velviria.almanac.fate.fragment.fate.WeekTabFragment
import com.velviria.almanac.fate.fragment.fate.YearTabFragment
import com.velviria.almanac.fate.viewModel.BaziYunShiViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import de.greenrobot.event.EventBus
import service.ServiceLocator
import app.vip.RecordManager
import app.vip.VipManager

class BaziYunShiFragment : BaseBindingFragment<BaziFragmentYunshiBinding>() {

    companion object {
    }

    /**
     * This is read only once, to set the pager's first page. Nothing here changes it, so the pager
     * opens at position 0, which createFragment maps to DayTabFragment.
     */
    private var currentTab = 0

    private val tabs = mutableListOf<String>()

    /**
     * Keeps the end-of-list scroll listener to one paging request at a time. It is cleared only
     * when archivesList emits again.
     */
    private var isLoadingUser = false

    private val viewModel by viewModels<BaziYunShiViewModel>()

    private val launcher: FragmentLauncher by lazy {
        FragmentLauncher(this)
    }

    init {
        // Creates the launcher as soon as the fragment is created
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                launcher
            }
        })
    }

    /**
     * A click sets RecordManager's current record. The currentRecord observer in initViews then
     * passes that record back into setCurrentUser, so selection goes through the shared record
     * rather than straight to the adapter.
     */
    private val userAdapter by lazy {
        UserPickAdapter(launcher) {
            RecordManager.setCurrentRecord(it)
        }
    }

    private fun initFunction() {
        val adapter: MoreYunShiAdapter = MoreYunShiAdapter {
            ServiceLocator.getInstance().getRouteProvider().startLampActivity(activity, 1, it)
        }
        viewBinding.blockTop.rvFunction.adapter = adapter
        viewBinding.blockTop.rvFunction.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        // Items come from getMoreItem with the host activity; requireActivity throws if the
        // fragment is not attached.
        adapter.resetNotify(viewModel.getMoreItem(requireActivity()))
    }

    private fun setUserInfo() {
        viewBinding.blockTop.rvUser.adapter = userAdapter
        viewBinding.blockTop.rvUser.addItemDecoration(LinearDecoration().setSizeDp(10f).setBorderLeft(10f).footerLine(true))
        // The first load and the UpdateArchivesEvent reload both call loadRecordList(true), while
        // scroll paging calls loadRecordList(false, true).
        viewModel.loadRecordList(true)
        viewModel.archivesList.observe(this) {
            isLoadingUser = false
            userAdapter.resetNotify(it)
            // Scans from the last index down and stops at the first match, so a duplicate id
            // selects its later position. If no id matches, currentSelect keeps its previous
            // value.
            for (i in userAdapter.itemCount - 1 downTo 0) {
                val item = it[i]
                if (item.id == RecordManager.currentRecord.value?.id) {
                    userAdapter.currentSelect = i
                    break
                }
            }
        }

        // Loads more records once the list is scrolled to its end
        viewBinding.blockTop.rvUser.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollHorizontally(1) is false once nothing more can be scrolled to the
                // right. onScrolled fires many times per gesture, and the flag stops repeated
                // requests until new data arrives.
                if (!recyclerView.canScrollHorizontally(1) && !isLoadingUser) {
                    isLoadingUser = true
                    viewModel.loadRecordList(false, true)
                }
            }
        })
    }

    override fun initViews() {
        EventBus.getDefault().register(this)
        setUserInfo()
        initFunction()
        RecordManager.currentRecord.observe(this) {
            userAdapter.setCurrentUser(it)
        }
        // The ripple is cleared twice, first with a transparent color resource and then with null.
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null
        tabs.add(getString(R.string.fate_tab_day))
        tabs.add(getString(R.string.fate_tab_week))
        tabs.add(getString(R.string.fate_tab_month))
        tabs.add(getString(R.string.fate_tab_year))
        viewBinding.tabLayout.bindViewPager(viewBinding.viewPager, false, provider = object : TabPageProvider<String> {
            override fun onTabPositionChanged(tab: Tab, position: Int) {
                tab.text = tabs[position]
            }

            override fun onTabSelectedChanged(tab: Tab, selected: Boolean) {
                // Posts the tab position without checking selected, so each call with either true
                // or false sends an event.
                EventBus.getDefault().post(FateTabChangeEvent(tab.position))
            }

            override fun createFragment(tabData: String, position: Int): Fragment {
                // Every page gets the argument 1. Position 0 and any position beyond 3 both fall
                // to DayTabFragment.
                return when (position) {
                    1 -> WeekTabFragment.newInstance(1)
                    2 -> MonthTabFragment.newInstance(1)
                    3 -> YearTabFragment.newInstance(1)
                    else -> DayTabFragment.newInstance(1)
                }
            }

        }).resetData(tabs)

        // ViewPager2 keeps its pages in an inner RecyclerView
        var pagerRecyclerView: RecyclerView? = null
        val pagerGroup: ViewGroup = viewBinding.viewPager
        // Only direct children are checked and the first RecyclerView wins; if none is found, the
        // tweaks below are skipped.
        for (i in 0 until pagerGroup.childCount) {
            val child = pagerGroup.getChildAt(i)
            if (child is RecyclerView) {
                pagerRecyclerView = child
                break
            }
        }
        pagerRecyclerView?.let {
            it.overScrollMode = View.OVER_SCROLL_NEVER
            // A cache of 5 is more than the four tabs, so every page's view can stay cached
            // instead of being rebound.
            it.setItemViewCacheSize(5)
        }
        viewBinding.viewPager.currentItem = currentTab

        // Sets the banner's first state before the observer below runs. expiredAt is multiplied by
        // 1000, so it is treated as seconds, e.g. 1_700_000_000 becomes 1_700_000_000_000 ms. A
        // null value formats time 0.
        viewBinding.blockTop.llLimitTime.visibility = if (VipManager.hasShunliSubscription()) View.VISIBLE else View.GONE
        val value = VipManager.shunliServiceLive.value
        val endDate = formatCalendarDate(calendarFromMillis(1000L * (value?.expiredAt ?: 0L)), "yyyy年MM月dd日HH時mm分")
        viewBinding.blockTop.tvLimit.text = getString(R.string.fate_user_unlock_limit, endDate)

        // Once a value is set this observer fires and always shows the banner, overriding the GONE
        // set above. Without the subscription it shows the unlock text and the open button; with
        // it, the expiry date and no button.
        VipManager.shunliServiceLive.observe(this) {
            viewBinding.blockTop.llLimitTime.visibility = View.VISIBLE
            if (!VipManager.hasShunliSubscription()) {
                viewBinding.blockTop.tvLimit.text = getString(R.string.fate_user_unlock)
                viewBinding.blockTop.tvXuFei.text = getString(R.string.fate_open)
                viewBinding.blockTop.tvXuFei.visibility = View.VISIBLE
            } else {
                val value = VipManager.shunliServiceLive.value
                val endDate = formatCalendarDate(calendarFromMillis(1000L * (value?.expiredAt ?: 0L)), "yyyy年MM月dd日HH時mm分")
                viewBinding.blockTop.tvLimit.text = getString(R.string.fate_user_unlock_limit, endDate)
                viewBinding.blockTop.tvXuFei.visibility = View.GONE
            }

        }

        viewBinding.blockTop.llLimitTime.setOnClickListener {
            // Any click on the banner opens BaziVIPActivity, whatever the subscription state.
            BaziVIPActivity.start(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * greenrobot EventBus finds this handler by its onEventMainThread name and runs it on the main
     * thread.
     */
    fun onEventMainThread(event: UpdateArchivesEvent) {
        viewModel.loadRecordList(true)
    }
}
