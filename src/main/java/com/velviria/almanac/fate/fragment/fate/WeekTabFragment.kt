/*
 * Shows a horizontal week picker and a list of weekly fortune items for the current record, both
 * fed by BaziWeekViewModel. initFilter fills the picker from the view model's week list, selects
 * the week that contains today, and wires the "today" button and a scroll listener that shows or
 * hides that button. Picking a week goes through setDate, which either opens the unlock dialog or
 * requests that week's data. A record observer in initViews requests data again on every record
 * change. The FROM argument decides hasMore, which is passed to every request.
 */
package com.velviria.almanac.fate.fragment.fate

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.vip.RecordManager
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.adapter.WeekPickAdapter
import com.velviria.almanac.fate.databinding.FateFragmentWeekTabBinding
import com.velviria.almanac.fate.event.FateTabChangeEvent
import com.velviria.almanac.fate.holder.FateBinderMore
import com.velviria.almanac.fate.holder.week.FateWeekYunHolder
import com.velviria.almanac.fate.holder.week.WeekChartHolder
import com.velviria.almanac.fate.viewModel.fate.BaziWeekViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import service.ServiceLocator
import calendar.CalendarUtils
import oms.mmc.fast.multitype.RAdapter
import de.greenrobot.event.EventBus
import java.util.Calendar

class WeekTabFragment : BaseBindingFragment<FateFragmentWeekTabBinding>() {

    companion object {
        /**
         * The value is stored under "FROM". initViews turns 0 into hasMore = true and any other
         * value into false.
         */
        fun newInstance(from: Int = 0): WeekTabFragment {
            return WeekTabFragment().also { fragment ->
                val argument = Bundle().also { it.putInt("FROM", from) }
                fragment.arguments = argument
            }
        }
    }

    private val mViewModel: BaziWeekViewModel by viewModels()
    private var mContentListAdapter = RAdapter()
    private var currentDate = Calendar.getInstance()
    /**
     * Set in initViews before initFilter and the observer run, so every request sees the value
     * taken from the arguments.
     */
    private var hasMore: Boolean = true

    private val weekAdapter by lazy {
        WeekPickAdapter { index, calendar -> setDate(index, calendar) }
    }

    private fun initFilter() {
        viewBinding.rvFilter.adapter = weekAdapter
        viewBinding.rvFilter.addItemDecoration(LinearDecoration().setSizeDp(8f).setBorderLeft(10f).footerLine(true))
        val data = mViewModel.generateWeekList(RecordManager.currentRecord.value)
        weekAdapter.resetNotify(data)
        // This is the first week whose start falls in the same week as now. Scrolling to the
        // position before it leaves one earlier week ahead of the selection.
        val today = data.indexOfFirst { CalendarUtils.isSameWeek(it.start, Calendar.getInstance()) }
        weekAdapter.currentSelect = today
        viewBinding.rvFilter.scrollToPosition(today - 1)

        viewBinding.tvToday.setOnClick {

            // Data is requested only when the shown week is not this week. Setting Monday as the
            // first day makes DAY_OF_WEEK = MONDAY move back within this week. A Sunday becomes
            // the Monday six days earlier, whereas a Sunday-first week would move it forward one
            // day.
            if (!CalendarUtils.isSameWeek(currentDate, Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                weekAdapter.currentSelect = weekAdapter.todayPosition
                val lastDate = Calendar.getInstance().also {
                    it.firstDayOfWeek = Calendar.MONDAY
                    it.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                }
                mViewModel.requestWeekYunShi(RecordManager.currentRecord.value, lastDate, hasMore)
            }
            viewBinding.rvFilter.scrollToPosition(weekAdapter.todayPosition)
            viewBinding.tvToday.visibility = View.GONE
        }
        viewBinding.rvFilter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This runs only when scrolling stops. For example, if items 3 to 7 are visible
                // and todayPosition is 9, the button is shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val separatorDecoration = recyclerView.layoutManager as LinearLayoutManager
                    val todayPosition = weekAdapter.todayPosition
                    if (separatorDecoration.findFirstVisibleItemPosition() <= todayPosition &&
                        separatorDecoration.findLastVisibleItemPosition() >= todayPosition
                    ) {
                        viewBinding.tvToday.visibility = View.GONE
                    } else {
                        viewBinding.tvToday.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Any moment before now gives false. A later time still in this week also gives false, so only
     * times in later weeks give true.
     */
    private fun isAfterThisWeek(calendar:Calendar): Boolean {
        if (calendar.before(Calendar.getInstance())) {
            return false
        }
        return !CalendarUtils.isSameWeek(calendar, Calendar.getInstance())
    }

    private fun setDate(index: Int, currentDate:Calendar) {
        val manager = RecordManager
        //没有权限，并且选择的时间在这周之后
        if (!manager.hasBaziAccess() && isAfterThisWeek(currentDate)) {
            val activity = requireActivity()
            mViewModel.showUnlockDialog(activity)
        } else {
            weekAdapter.currentSelect = index
            this@WeekTabFragment.currentDate = currentDate
            mViewModel.requestWeekYunShi(manager.currentRecord.value, currentDate, hasMore)
        }
    }

    override fun initViews() {
        EventBus.getDefault().register(this)
        // When the arguments or the key are missing, the value falls back to 0, which means
        // hasMore = true.
        hasMore = (arguments?.getInt("FROM", 0) ?: 0) == 0
        initFilter()
        mContentListAdapter.register(WeekChartHolder.WeekChartItem::class.java, WeekChartHolder())
        mContentListAdapter.register(FateWeekYunHolder.FateWeekYunItem::class.java, FateWeekYunHolder())
        // Tapping the "more" item starts the lamp activity with 1 and the tapped item's data.
        mContentListAdapter.register(FateBinderMore.MoreYunShiData::class.java, FateBinderMore { ServiceLocator.getInstance().getRouteProvider().startLampActivity(activity, 1, it) })

        viewBinding.vRvContent.adapter = mContentListAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f).footerLine(true))
        viewBinding.vm = mViewModel

        // This runs on each record change and again when observation starts. If the stored week is
        // stale, it is first reset to Monday of this week and the picker goes back to today.
        // loading() is called before the request.
        RecordManager.currentRecord.observe(this@WeekTabFragment) { data ->
            // if date not this week to reset week List
            if (!CalendarUtils.isSameWeek(currentDate, Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                currentDate.firstDayOfWeek = Calendar.MONDAY
                currentDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                weekAdapter.currentSelect = weekAdapter.todayPosition
            }
            mViewModel.loading()
            mViewModel.requestWeekYunShi(data, currentDate, hasMore)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers this method on the main thread because of its onEventMainThread name. It
     * receives events only between registration in initViews and unregistration in onDestroy. Only
     * index 1 scrolls the container back to the top.
     */
    fun onEventMainThread(event: FateTabChangeEvent) {
        if (event.index == 1) {
            viewBinding.rvContainer.scrollTo(0, 0)
        }
    }
}
