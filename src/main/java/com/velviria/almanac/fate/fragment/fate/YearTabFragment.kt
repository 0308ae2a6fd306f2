/*
 * Shows a year-by-year forecast list for the current record, with a horizontal year picker above
 * it. A pick in YearPickAdapter goes through setDate, which updates currentDate, the shared
 * dataYear LiveData and the picker selection, then asks BaziYearViewModel for that year. A change
 * of the current record re-requests data, first falling back to today where currentDate is not
 * today. The today button and a scroll listener keep the button's visibility matched to whether
 * today's item is on screen. EventBus registration in initViews is paired with unregistration in
 * onDestroy.
 */
package com.velviria.almanac.fate.fragment.fate

import android.os.Bundle
import android.view.View
import android.content.BroadcastReceiver
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.vip.RecordManager
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.ext.unregisterLocalBroadcast
import com.velviria.almanac.fate.adapter.YearPickAdapter
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.databinding.FateFragmentYearTabBinding
import com.velviria.almanac.fate.event.FateTabChangeEvent
import com.velviria.almanac.fate.holder.FateBinderMore
import com.velviria.almanac.fate.holder.liuNian.LiuNianBuJvHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianBusinessHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianEmotionHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianSyntheticalHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianWealthHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianWholeHolder
import com.velviria.almanac.fate.viewModel.fate.BaziYearViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import service.ServiceLocator
import dateutil.isSameDay
import dateutil.isSameYear
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class YearTabFragment : BaseBindingFragment<FateFragmentYearTabBinding>() {

    private val mViewModel: BaziYearViewModel by viewModels()
    private val mAdapter = RAdapter()
    private var mBro: BroadcastReceiver? = null

    companion object {
        /**
         * The value is stored under "FROM", and initViews turns it into hasMore, which is passed
         * with every forecast request.
         */
        fun newInstance(from: Int = 0): YearTabFragment {
            val fragment = YearTabFragment()
            fragment.arguments = Bundle().apply {
                putInt("FROM", from)
            }
            return fragment
        }
    }

    private var currentDate: Calendar = Calendar.getInstance()
    private var hasMore = true

    /**
     * One LiveData instance is handed to four of the holders, so a new year reaches them without
     * registering the holders again.
     */
    private var dataYear = MutableLiveData<Int>(currentDate.get(Calendar.YEAR))

    override fun initViews() {
        de.greenrobot.event.EventBus.getDefault().register(this)
        // Only the default 0, or missing arguments, leaves hasMore true; any other value turns it
        // off.
        hasMore = (arguments?.getInt("FROM", 0) ?: 0) == 0

        // The year list is built once here from the record's value at this moment; the record
        // observer below requests new data but does not rebuild this list.
        initFilter()
        RecordManager.instance.currentRecord.observe(this) {
            // Any currentDate that is not today, including a date the user picked in another year,
            // is replaced by today and the picker goes back to today's item before the request.
            if (!currentDate.isSameDay(Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                dataYear.value = currentDate.get(Calendar.YEAR)
                yearAdapter.currentSelect = yearAdapter.todayPosition
            }
            mViewModel.loading()
            mViewModel.requestYearYunShi(currentDate,hasMore)
        }

        mAdapter.register(LiuNianSyntheticalHolder.SyntheticalData::class,LiuNianSyntheticalHolder(0))

        mAdapter.register(FateBinderMore.MoreYunShiData::class, FateBinderMore {
            ServiceLocator.getInstance().getRouteProvider().startLampActivity(activity, 1, it)
        })

        // LiuNianData items are shown by one of five holders, picked per item by the linker below.
        mAdapter.register(LiuNianData::class)
            .to(
                LiuNianWholeHolder(dataYear),
                LiuNianWealthHolder(dataYear),
                LiuNianBusinessHolder(dataYear),
                LiuNianBuJvHolder(),
                LiuNianEmotionHolder(dataYear),
            )
            .withKotlinClassLinker { position, _ ->
                when (position) {
                    // The item's position in the whole list picks the holder: 2 wealth, 3
                    // business, 4 emotion, 5 BuJv, and every other position, such as 0, 1 or 6,
                    // the whole holder. The other item types take positions too, so these numbers
                    // rely on the order of items the view model puts out.
                    2 -> LiuNianWealthHolder::class
                    3 -> LiuNianBusinessHolder::class
                    4 -> LiuNianEmotionHolder::class
                    5 -> LiuNianBuJvHolder::class
                    else -> LiuNianWholeHolder::class
                }
            }

        viewBinding.vRvContent.adapter = mAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12F).footerLine(true))
        viewBinding.vm = mViewModel
    }


    /**
     * The lambda calls setDate on this fragment, and the adapter is first created when initFilter
     * sets it on the picker.
     */
    private val yearAdapter: YearPickAdapter by lazy {
        YearPickAdapter { index, calendar ->
            setDate(index, calendar)
        }
    }

    private fun initFilter() {
        viewBinding.rvFilter.adapter = yearAdapter
        viewBinding
            .rvFilter
            .addItemDecoration(LinearDecoration().setSizeDp(8F).footerLine(true).setBorderLeft(10F))

        val data = mViewModel.generateYearList(RecordManager.instance.currentRecord.value)
        yearAdapter.resetNotify(data)
        val index = data.indexOfFirst {
            it.isSameYear(Calendar.getInstance())
        }
        yearAdapter.currentSelect = index
        // Scrolling two items before the current year keeps it away from the left edge: at index 5
        // the list scrolls to 3.
        viewBinding.rvFilter.scrollToPosition(index - 2)

        viewBinding.tvToday.setOnClick {
            // A request is sent only if the date really changes; the scroll and the hiding of the
            // button always happen.
            if (!currentDate.isSameDay(Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                dataYear.value = currentDate.get(Calendar.YEAR)
                yearAdapter.currentSelect = yearAdapter.todayPosition
                mViewModel.requestYearYunShi(currentDate, hasMore)
            }
            viewBinding.rvFilter.scrollToPosition(yearAdapter.todayPosition)
            viewBinding.tvToday.visibility = View.GONE
        }

        viewBinding.rvFilter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // 获取今日的位置
                    val todayPosition = yearAdapter.todayPosition
                    // Checked only when scrolling stops: with items 3 to 7 visible and today at 5
                    // the button hides, and with today at 9 it shows.
                    if (layoutManager.findFirstVisibleItemPosition() <= todayPosition
                        && layoutManager.findLastVisibleItemPosition() >= todayPosition
                    ) {
                        viewBinding.tvToday.visibility = View.GONE
                    } else {
                        viewBinding.tvToday.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun setDate(index: Int, calendar: Calendar) {
        // Without access, only the current year can be picked. Any other year opens the unlock
        // dialog and leaves the selection, date and data unchanged.
        val oKey = RecordManager.instance.hasBaziAccess()
        if (oKey || calendar.isSameYear(Calendar.getInstance())) {
            dataYear.value = calendar.get(Calendar.YEAR)
            yearAdapter.currentSelect = index
            this@YearTabFragment.currentDate = calendar
            mViewModel.requestYearYunShi(currentDate, hasMore)
        } else {
            mViewModel.showUnlockDialog(requireActivity())
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mBro?.let {
            activity?.unregisterLocalBroadcast(it)
        }
        // EventBus keeps a reference to each registered subscriber, so this call balances the
        // register call in initViews.
        de.greenrobot.event.EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this method on the main thread for FateTabChangeEvent. Index 3 scrolls the
     * content container back to the top.
     */
    fun onEventMainThread(event: FateTabChangeEvent) {
        if (event.index == 3) {
            viewBinding.rvContainer.scrollTo(0, 0)
        }
    }
}
