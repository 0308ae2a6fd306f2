/*
 * Shows month-by-month fortune data: a horizontal month picker drives requests to
 * BaziMonthViewModel, and the results fill a multi-type content list. A month tap goes from
 * MonthPickAdapter's callback into setDate, which checks access before it updates the selection
 * and currentDate and requests data. Each change of RecordManager.currentRecord reloads data for
 * that record. A "today" button shows whenever the current month is scrolled out of view. The
 * fragment registers with EventBus in initViews and unregisters in onDestroy.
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
import com.velviria.almanac.fate.adapter.MonthPickAdapter
import com.velviria.almanac.fate.databinding.FateFragmentMonthTabBinding
import com.velviria.almanac.fate.event.FateTabChangeEvent
import com.velviria.almanac.fate.holder.FateBinderMore
import com.velviria.almanac.fate.holder.month.FateMonthQuestionHolder
import com.velviria.almanac.fate.holder.month.FateMonthYunListHolder
import com.velviria.almanac.fate.holder.month.MonthChartHolder
import com.velviria.almanac.fate.holder.month.MonthSpecialHolder
import com.velviria.almanac.fate.holder.month.MonthYunHolder
import com.velviria.almanac.fate.viewModel.fate.BaziMonthViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import service.ServiceLocator
import calendar.CalendarUtils
import oms.mmc.fast.multitype.RAdapter
import de.greenrobot.event.EventBus
import java.util.Calendar

class MonthTabFragment : BaseBindingFragment<FateFragmentMonthTabBinding>() {

    private val mViewModel: BaziMonthViewModel by viewModels()
    private var mContentListAdapter: RAdapter = RAdapter()
    private var currentDate: Calendar = Calendar.getInstance()
    /**
     * True unless the fragment was built with a nonzero FROM argument; it is passed unchanged to
     * every requestMonthYunShi call.
     */
    private var hasMore: Boolean = true

    companion object {
        /**
         * The default of 0 makes hasMore true in initViews, and any other value makes it false.
         */
        fun newInstance(from : Int = 0): MonthTabFragment {
            val instance = MonthTabFragment()
            val args = Bundle()
            args.putInt("FROM", from)
            instance.arguments = args
            return instance
        }
    }

    private val monthAdapter: MonthPickAdapter by lazy {
        MonthPickAdapter { pos, calendar ->
            setDate(pos, calendar)
        }
    }

    private fun initFilter() {
        viewBinding.rvFilter.adapter = monthAdapter
        viewBinding.rvFilter.addItemDecoration(
            LinearDecoration()
                .setSizeDp(8f)
                .setBorderLeft(10f)
                .footerLine(true)
        )
        // Builds the month list from the current record, and the picker shows that list.
        val monthList = mViewModel.generateMonthList(RecordManager.currentRecord.value)
        monthAdapter.resetNotify(monthList)
        // Gives -1 when no month in the list matches the current month.
        val position = monthList.indexOfFirst { CalendarUtils.isSameMonth(it, Calendar.getInstance()) }
        monthAdapter.currentSelect = position
        // Targets the item just before the current month, so position 5 scrolls to 4.
        viewBinding.rvFilter.scrollToPosition(position - 1)
        viewBinding.tvToday.setOnClick {
            // Requests data again only when another month is selected. The scroll and the hiding
            // of the button below happen either way.
            if (!CalendarUtils.isSameMonth(currentDate, Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                monthAdapter.currentSelect = monthAdapter.todayPosition
                mViewModel.requestMonthYunShi(RecordManager.currentRecord.value, currentDate, hasMore)
            }
            viewBinding.rvFilter.scrollToPosition(monthAdapter.todayPosition)
            viewBinding.tvToday.visibility = View.GONE
        }
        viewBinding.rvFilter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Visibility is recomputed only when the scroll settles, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val todayPosition = monthAdapter.todayPosition
                    // The range check includes both ends: with items 3..7 visible and today at 5
                    // the button hides, and with items 8..12 visible it shows.
                    if (manager.findFirstVisibleItemPosition() <= todayPosition
                         && manager.findLastVisibleItemPosition() >= todayPosition
                    ){
                        viewBinding.tvToday.visibility = View.GONE
                    }else{
                        viewBinding.tvToday.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Called from the picker callback. Without bazi access it shows the unlock dialog and leaves
     * the selection, the date and the data unchanged.
     */
    internal fun setDate(pos: Int, calendar: Calendar) {
        if (!RecordManager.hasBaziAccess()) {
            mViewModel.showUnlockDialog(requireActivity())
            return
        }
        monthAdapter.currentSelect = pos
        currentDate = calendar
        mViewModel.requestMonthYunShi(RecordManager.currentRecord.value, currentDate, hasMore)
    }

    override fun initViews() {
        EventBus.getDefault().register(this)
        arguments?.let {
            // A missing argument falls back to 0, which makes hasMore true.
            hasMore = it.getInt("FROM", 0) == 0
        }
        initFilter()
        // Each item class is paired with the holder that renders it in the content list.
        mContentListAdapter.register(MonthYunHolder.MonthYunItem::class.java, MonthYunHolder())
        mContentListAdapter.register(MonthSpecialHolder.MonthSpecialItem::class.java, MonthSpecialHolder())
        mContentListAdapter.register(FateMonthYunListHolder.MonthYunItem::class.java, FateMonthYunListHolder())
        mContentListAdapter.register(MonthChartHolder.MonthChartItem::class.java, MonthChartHolder())
        mContentListAdapter.register(FateMonthQuestionHolder.MonthQuestionItem::class.java, FateMonthQuestionHolder()) // 问题
        // Tapping the more item starts the lamp activity with 1 and the tapped item's value.
        mContentListAdapter.register(FateBinderMore.MoreYunShiData::class.java, FateBinderMore {
            ServiceLocator.getInstance().getRouteProvider().startLampActivity(activity, 1, it)
        })

        viewBinding.vRvContent.adapter = mContentListAdapter
        viewBinding.vm = mViewModel
        viewBinding.vRvContent.addItemDecoration(LinearDecoration()
            .setSizeDp(12f)
            .footerLine(true)
        )
        // Observed with the fragment as lifecycle owner. Each record change first resets to
        // today's month if another month is selected, then reloads for the new record.
        RecordManager.currentRecord.observe(this) {
            if (!CalendarUtils.isSameMonth(currentDate, Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                monthAdapter.currentSelect = monthAdapter.todayPosition
            }
            // Only this path calls loading() before the request. setDate and the today button
            // request without it.
            mViewModel.loading()
            mViewModel.requestMonthYunShi(it, currentDate, hasMore)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun onEventMainThread(event: FateTabChangeEvent) {
        // Only index 2 scrolls the content container back to the top; other indexes are ignored.
        if (event.index == 2) {
            viewBinding.rvContainer.scrollTo(0,0)
        }
    }
}
