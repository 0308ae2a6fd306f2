/*
 * Shows a day-by-day fortune screen: a horizontal strip of days (rvFilter) picks a date, and a
 * multi-type content list (rvContent) shows what BaziDayViewModel returns for that date and the
 * current record. Taps on the strip go through setDate, which may block the date, then stores the
 * selection in currentDate and the adapter before asking the view model for data. The record
 * observer, the "today" button and setDate all share currentDate, hasMore and the adapter's
 * selection, so each keeps them in step before requesting. EventBus is registered in initViews and
 * unregistered in onDestroy, so tab-change events are only received in between.
 */
package com.velviria.almanac.fate.fragment.fate

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.adapter.DayPickAdapter
import com.velviria.almanac.fate.databinding.FateFragmentDayTabBinding
import com.velviria.almanac.fate.event.FateTabChangeEvent
import com.velviria.almanac.fate.fragment.BaziYunShiFragment
import com.velviria.almanac.fate.holder.FateBinderMore
import com.velviria.almanac.fate.holder.today.DayChartHolder
import com.velviria.almanac.fate.holder.today.DayTagHolder
import com.velviria.almanac.fate.holder.today.DayYunHolder
import com.velviria.almanac.fate.holder.today.FateDayShiChenHolder
import com.velviria.almanac.fate.holder.today.FateQuestionHolder
import com.velviria.almanac.fate.viewModel.fate.BaziDayViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import calendar.CalendarUtils
import oms.mmc.fast.multitype.RAdapter
import app.vip.RecordManager
import service.ServiceLocator
import java.util.Calendar

class DayTabFragment : BaseBindingFragment<FateFragmentDayTabBinding>() {

    companion object {
        /**
         * The value is stored under "FROM"; initViews reads it back, and only 0 (the default)
         * leaves hasMore true.
         */
        fun newInstance(from: Int = 0): DayTabFragment {
            return DayTabFragment().apply {
                arguments = Bundle().apply {
                    putInt("FROM", from)
                }
            }
        }
    }

    private val launcher: FragmentLauncher by lazy { FragmentLauncher(this) }
    private val mViewModel: BaziDayViewModel by viewModels()
    /**
     * The selected day. It starts as the current moment and is reset to today by the today button
     * and by the record observer whenever it points elsewhere.
     */
    private var currentDate = Calendar.getInstance()
    private val mContentListAdapter = RAdapter()

    /**
     * Set once in initViews from the "FROM" argument, then passed unchanged to every
     * requestDayYunShi call.
     */
    private var hasMore = true

    /**
     * Each tap on a day in the strip hands its adapter position and date to setDate, which may
     * refuse it.
     */
    private val dayAdapter by lazy {
        DayPickAdapter {
            position, date -> setDate(position, date)
        }
    }

    /**
     * Registered at construction, so the observer is in place before the lifecycle reaches
     * onCreate; only its onCreate does any work, and the other callbacks just call super.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // 在 onCreate 时提前初始化 launcher
                launcher
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }
        })
    }


    private fun initFilter() {
        viewBinding.rvFilter.adapter = dayAdapter
        viewBinding.rvFilter.addItemDecoration(LinearDecoration().setSizeDp(8f).setBorderLeft(10f).footerLine(true))

        val data = mViewModel.generateDayList()
        dayAdapter.resetNotify(data)
        val selectIndex = data.indexOfFirst { CalendarUtils.isToday(it) }
        dayAdapter.currentSelect = selectIndex

        // Scrolls to two items before today's index, e.g. today at 15 makes the scroll target 13.
        viewBinding.rvFilter.scrollToPosition(selectIndex-2)

        // If the selection is already today, no new request is made; the strip is only scrolled
        // back and the button hidden.
        viewBinding.tvToday.setOnClick {
            if (!CalendarUtils.isToday(currentDate)) { // 防止滚动事件没有移到今天
                currentDate = Calendar.getInstance()
                dayAdapter.currentSelect = dayAdapter.todayPosition
                mViewModel.requestDayYunShi(RecordManager.currentRecord.value, currentDate, hasMore)
            }
            viewBinding.rvFilter.scrollToPosition(dayAdapter.todayPosition)
            viewBinding.tvToday.visibility = View.GONE
        }

        // Only checked once scrolling stops: e.g. visible items 20 to 26 with today at 15 shows
        // the button, while 12 to 18 hides it.
        viewBinding.rvFilter.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滚动结束时检测
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleIndex = layoutManager.findLastVisibleItemPosition()
                    val todayPosition = dayAdapter.todayPosition

                    if (firstVisibleIndex <= todayPosition && lastVisibleIndex >= todayPosition) {
                        viewBinding.tvToday.visibility = View.GONE
                    } else {
                        viewBinding.tvToday.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun setDate(position: Int, date: Calendar) {
        val record = RecordManager

        // Without bazi access, a date whose daysFromToday is above 1 (such as 2) opens the unlock
        // dialog and returns early, leaving the old selection and data as they were.
        if (!record.hasBaziAccess() && CalendarUtils.daysFromToday(date) > 1) {
            mViewModel.showUnlockDialog(requireActivity())
            return
        }

        // The highlight and currentDate are updated before the request, so later reloads from the
        // record observer use this date.
        dayAdapter.currentSelect = position
        currentDate = date
        mViewModel.requestDayYunShi(record.currentRecord.value, currentDate, hasMore)
    }

    override fun initViews() {
        de.greenrobot.event.EventBus.getDefault().register(this)

        // A missing arguments bundle is treated the same as from = 0.
        val from = arguments?.getInt("FROM", 0) ?: 0
        hasMore = from == 0

        initFilter()

        with(mContentListAdapter) {
            // The chart holder is told whether this fragment sits inside a BaziYunShiFragment, and
            // it also receives the shared launcher.
            register(DayChartHolder.DayChartItem::class.java, DayChartHolder(launcher, parentFragment is BaziYunShiFragment))
            register(DayYunHolder.DayYunItem::class.java, DayYunHolder())
            register(FateDayShiChenHolder.ShiChenItem::class.java, FateDayShiChenHolder())
            register(DayTagHolder.DayTagItem::class.java, DayTagHolder())
            register(FateQuestionHolder.QuestionItem::class.java, FateQuestionHolder(1))
            // Tapping the "more" item opens the lamp activity through the route provider, passing
            // the clicked item.
            register(FateBinderMore.MoreYunShiData::class.java, FateBinderMore {
                ServiceLocator.getInstance().getRouteProvider().startLampActivity(activity, 1, it)
            })
        }

        viewBinding.rvContent.adapter = mContentListAdapter
        viewBinding.vm = mViewModel
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(12f).footerLine(true))

        // Runs on each record emission: a selection other than today is snapped back to today, the
        // loading state is shown, and the day is requested for the new record.
        RecordManager.currentRecord.observe(this@DayTabFragment) {
            if (!CalendarUtils.isToday(currentDate)) { // 判断是否为当天
                currentDate = Calendar.getInstance()
                dayAdapter.currentSelect = dayAdapter.todayPosition
            }

            mViewModel.loading()
            mViewModel.requestDayYunShi(it, currentDate, hasMore)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        de.greenrobot.event.EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this on the main thread by its method name; only index 0 scrolls the
     * container back to the top.
     */
    fun onEventMainThread(event: FateTabChangeEvent) {
        if (event.index == 0)
            viewBinding.rvContainer.scrollTo(0, 0)
    }
}
