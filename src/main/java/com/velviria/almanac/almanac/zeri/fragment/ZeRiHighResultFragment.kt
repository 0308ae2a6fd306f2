/*
 * Shows the results of a lucky-day search as one list whose header row is a swipeable month
 * calendar and whose other rows are result day cards. onLazyLoad reads the search inputs from the
 * activity-scoped ZeRiHighVm and passes them to the fragment-scoped ZeRiHighResultVm, which the
 * bound layouts observe. Page changes and day taps in the header go back to resultVm, which also
 * answers, per day, whether it is lucky, in range or picked. Result cards read the search type
 * from ZeRiHighVm, their saved state from CollectManager, and an ad block pushed in through
 * resultButtonObserver.
 */
package com.velviria.almanac.almanac.zeri.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthDayBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthHeaderBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthPagerBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighResultBinding
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriHighResultBinding
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighVm
import com.velviria.almanac.almanac.zeri.vm.ZeRiMainVm
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.expansion.containsIgnoringSimplified
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.setColorSpan
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import analytics.Analytics
import collect.CollectManager
import calendar.CalendarUtils
import calendar.CalendarLogger
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import weeklabel.WeekLabelHelper
import seltetix.ZeriLoadingStatusView
import kotlin.math.max
import kotlin.math.min

class ZeRiHighResultFragment : BaseBindingFragment<AlmanacFragmentZeriHighResultBinding>() {
    /**
     * Activity-scoped, so other screens can set its updateResultList flag to ask this list to
     * refresh.
     */
    private val zeriMainVm by activityViewModels<ZeRiMainVm>()
    /**
     * Holds the search inputs; onLazyLoad and bindItem read them with !!, so they must be set
     * before this fragment loads or binds a card.
     */
    private val highZeRiVm by activityViewModels<ZeRiHighVm>()
    /**
     * Scoped to this fragment, so each new result fragment starts with its own result state.
     */
    internal val resultVm by viewModels<ZeRiHighResultVm>()

    /**
     * A single instance, so setAdBlock reaches the same binder object the list adapter registered.
     */
    private val resultBinder by lazy {
        ZeRiResultBinder()
    }

    /**
     * Inflated once, on first use, against rvViews but not attached; StringBinder returns this
     * same root for every String holder, so the header is one shared view rather than recycled
     * copies.
     */
    private val monthView by lazy {
        AlmanacBinderZeriHighMonthHeaderBinding.inflate(layoutInflater, viewBinding.rvViews, false).apply {
            // Layout placeholders are cleared, then one weight-1 label is added per weekday so the
            // labels split the row width evenly.
            blockWeek.removeAllViews()
            WeekLabelHelper.weekLabels(activity).forEach {
                blockWeek.addView(TextView(activity).apply {
                    setText(it.text)
                    setTextColor(Color.parseColor("#666666"))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    gravity = Gravity.CENTER
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                })
            }

            btnPrevious.setOnClick {
                // Both buttons do nothing while the pager has no adapter or no pages.
                val count = monthPager.adapter?.itemCount ?: return@setOnClick
                if (count == 0) return@setOnClick
                // Clamped at 0, so pressing previous on the first month stays on it.
                monthPager.currentItem = max(monthPager.currentItem - 1, 0)
            }
            btnNext.setOnClick {
                val count = monthPager.adapter?.itemCount ?: return@setOnClick
                if (count == 0) return@setOnClick
                monthPager.currentItem = min(monthPager.currentItem + 1, count)
            }

            // Every page change, whether from a swipe or from the buttons above, is reported to
            // resultVm by index.
            monthPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    resultVm.onPickerMonth(position)
                }
            })
            // ViewPager2 keeps its pages in an inner RecyclerView
            var rvView: RecyclerView? = null
            for (i in 0 until monthPager.childCount) {
                val child = monthPager.getChildAt(i)
                if (child is RecyclerView) {
                    rvView = child
                    break
                }
            }
            // With no item animator, the full-range refresh after a day tap redraws the pages
            // without a change animation.
            rvView?.itemAnimator = null
            rvView?.overScrollMode = View.OVER_SCROLL_NEVER

            // Month pages are bound by MonthPagerBinder; the predicates are method references, so
            // every day cell asks resultVm for its state at bind time.
            val pagerAdapter = BaseMultiTypeAdapter()
            pagerAdapter.register(
                ZeRiHighResultVm.MonthData::class.java,
                MonthPagerBinder(
                    isLuckDay = resultVm::isLuckDay,
                    inRangeDate = resultVm::isInRangeDate,
                    isCalendarPicker = resultVm::isCalendarPicker,
                ) {
                    resultVm.onCalendarClick(it)
                    // All pages are rebound because the previously picked day and the newly picked
                    // one may sit on different months.
                    monthPager.adapter?.notifyItemRangeChanged(0, pagerAdapter.itemCount)
                }
            )
            // Set as binding variables of the header layout; this class never puts items into the
            // pager itself.
            this.pagerAdapter = pagerAdapter
            vm = resultVm
        }
    }

    /**
     * Supplies the ad click listener used by the resource button on result cards.
     */
    internal val pageConfig by lazy {
        getDefaultPageConfig()
    }

    override fun initViews() {
        Analytics.logEvent(activity, "V213_superzeri_result_show")
        viewBinding.statusView.setLoadingStatus(ZeriLoadingStatusView())
        // Retry simply reruns the whole search.
        viewBinding.statusView.setOnRetryClickListener {
            onLazyLoad()
        }
        viewBinding.btnFilters.setOnClick {
            // Runs synchronously and is allowed after state is saved, so the fragment is removed
            // at once even if the activity is stopping.
            parentFragmentManager.beginTransaction()
                .remove(this)
                .commitNowAllowingStateLoss()
        }

        resultVm.monthData.observe(this) {
            monthView.tvDate.setText(formatMillis(it.timeInMillis, "yyyy年MM月"))
        }
        resultVm.resultButtonObserver.observe(this) {
            resultBinder.setAdBlock(it)
        }
        // updateResultList acts as a one-shot flag: it is reset to false before refreshing so the
        // same request is not handled twice; the refresh starts at position 1 to skip the header
        // row.
        zeriMainVm.updateResultList.observe(this) {
            if (it != true) return@observe
            zeriMainVm.updateResultList.value = false
            viewBinding.rvViews.adapter?.let {
                it.notifyItemRangeChanged(1, it.itemCount)
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // The enter or exit slide is picked only from the enter flag; transit and nextAnim are
        // ignored.
        return if (enter) {
            AnimationUtils.loadAnimation(activity, R.anim.design_bottom_sheet_slide_in)
        } else {
            AnimationUtils.loadAnimation(activity, R.anim.design_bottom_sheet_slide_out)
        }
    }

    override fun onLazyLoad() {
        viewBinding.statusView.showMessage(getString(R.string.base_status_loading))

        // Zodiac and luck-hour filters are passed as possibly-null LiveData values, while holiday
        // and record filters are read as plain properties.
        val zeriType = highZeRiVm.zeriTypeObserver.value!!
        val maleCalendar = highZeRiVm.maleCalendar.value!!
        val femaleCalendar = highZeRiVm.femaleCalendar.value!!
        val startCalendar = highZeRiVm.startCalendar.value!!
        val endCalendar = highZeRiVm.endCalendar.value!!
        resultVm.findLuckDay(
            zeriType,
            maleCalendar,
            femaleCalendar,
            startCalendar,
            endCalendar,
            highZeRiVm.holidayFilters,
            highZeRiVm.zodiacFilters.value,
            highZeRiVm.luckHourFilters.value,
            highZeRiVm.recordsFilters,
        )
    }

    override fun initBinding(binding: AlmanacFragmentZeriHighResultBinding) {
        // String rows become the month header and ResultData.Item rows become result cards; the
        // item list itself comes through the layout's vm binding.
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(String::class.java, StringBinder())
            register(ResultData.Item::class.java, resultBinder)
        }
        binding.vm = resultVm
    }

    private inner class StringBinder : ItemViewDelegate<String, RecyclerHolder>() {
        /**
         * Nothing to bind: the header is driven by its own bindings and by the observers set up in
         * initViews.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, item: String) {
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerHolder {
            return RecyclerHolder(monthView.root)
        }
    }


    /**
     * Inner so it can reach highZeRiVm, resultVm, pageConfig and getString from the fragment.
     */
    internal inner class ZeRiResultBinder : ItemBinder<ResultData.Item, AlmanacBinderZeriHighResultBinding>() {
        /**
         * Latest block from resultButtonObserver; while it is null or empty, cards hide the
         * resource button.
         */
        private var adBlock: AdBlockModel? = null

        /**
         * True when any saved entry for this item has the same isYi as the current search; any
         * exception from the store counts as not collected.
         */
        private fun isCollected(context: Context, isYi: Boolean, item: ResultData.Item): Boolean {
            try {
                val data = CollectManager.getInstance(context).getCollected(item)
                if (data != null) {
                    data.forEach {
                        if (isYi == it.zeriType.isYi) {
                            return true
                        }
                    }
                }
            } catch (e: Throwable) {
            }
            return false
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderZeriHighResultBinding {
            return AlmanacBinderZeriHighResultBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: AlmanacBinderZeriHighResultBinding, data: ResultData.Item, holder: RecyclerHolder) {
            val zeriType = highZeRiVm.zeriTypeObserver.value!!

            // Optional blocks are hidden first because holders are recycled; the steps below show
            // only those this item needs.
            binding.blockLuckMonth.visibility = View.GONE
            binding.blockAvoid.visibility = View.GONE
            binding.blockJiScore.visibility = View.GONE

            binding.dateView.bind(
                dayText = data.day,
                dateFormat = data.solar,
                dayLabel = formatDayLabel(data),
                lunar = data.lunar,
                weekText = data.week,
                animal = data.noAnaimal,
                ganZhi = data.jia_zi,
                chen = getString(R.string.alc_zeri_xingshen, data.xing_chen),
                jianChu = getString(R.string.alc_zeri_jianchu, data.jian_chu),
                holidayType = if (data.weekIndex == 0 || data.weekIndex == 6) 1 else 0,
                showWeekBlock = true,
                xiuText = getString(R.string.alc_zeri_xingxiu, data.xing_xiu),
                isYi = zeriType.isYi,
                name =  if (!TextUtils.isEmpty(zeriType.shownName)) {
                    zeriType.shownName
                } else {
                    zeriType.name
                },
            )
            // Entries with empty titles are skipped, and only isYi searches show these blocks; a
            // title containing 月 fills the luck-month block, otherwise one containing 回避 fills the
            // avoid block, and later matches overwrite earlier ones.
            data.detail?.forEach {
                if (TextUtils.isEmpty(it.title)) return@forEach

                if (zeriType.isYi && it.title.contains("月")) {
                    binding.tvLuckMonth.text = it.title
                    binding.tvLuckMonthDesc.text = it.description
                    binding.blockLuckMonth.visibility = View.VISIBLE
                } else if (zeriType.isYi && it.title.containsIgnoringSimplified("回避")) {
                    binding.tvAvoid.text = it.title
                    binding.tvAvoidDesc.text = it.description
                    binding.blockAvoid.visibility = View.VISIBLE
                }
            }
            if (zeriType.isYi) {
                // Score thresholds: 35 gives 上吉, 12 gives 中吉, 9 gives 平吉.
                val jiForce = when {
                    data.score >= 30 -> "上吉"
                    data.score >= 10 -> "中吉"
                    else -> "平吉"
                }
                binding.tvJiScore.text = jiForce
                val desc = getString(R.string.alc_almanac_zeri_item_score_desc, jiForce)
                // Colours the last jiForce.length + 1 characters of the description; with 上吉 that
                // is the final three.
                binding.tvJiScoreDesc.setColorSpan(
                    desc,
                    desc.length - jiForce.length - 1,
                    desc.length,
                    0xffbb353e.toInt(),
                )
                binding.blockJiScore.visibility = View.VISIBLE
            }

            // Read at bind time and captured by the click handler; after resultVm toggles the
            // saved state, rebinding this position reads it fresh.
            val isCollected = isCollected(binding.root.context, zeriType.isYi, data)
            binding.btnCollect.setText(
                if (isCollected) {
                    R.string.alc_zeri_result_collect_already
                } else {
                    R.string.alc_almanac_zeri_item_collect_ok
                }
            )
            binding.btnCollect.setOnClick {
                resultVm.dateCollected(isCollected, data, zeriType)
                adapter.notifyItemChanged(holder.bindingAdapterPosition)
            }

            var adContent: AdContentModel? = null
            // Only the first ad of the block is used.
            if (!adBlock?.adList.isNullOrEmpty()) {
                adContent = adBlock!!.adList!![0]
            }
            binding.btnPageResource.visibility = if (adContent == null) View.GONE else View.VISIBLE
            binding.btnPageResource.text = adContent?.title
            binding.btnPageResource.setOnClick {
                if (adContent != null) {
                    // The block is passed with index 0, matching the first ad taken above.
                    pageConfig.adClickListener?.onItemClick(adBlock!!, 0, adContent)
                }
            }
            binding.root.setOnClick {
                // Tapping anywhere else on the card opens the day's detail screen.
                CalendarLogger.openDetail(it.context, data, 0, 0)
            }
        }

        /**
         * isToday is checked first, so an offset of 0 yields 明天 only for a day that is not today;
         * an offset of 3 gives 3天后, and negative offsets give an empty label.
         */
        private fun formatDayLabel(item: ResultData.Item): String {
            val today = item.timeStamp
            val offset = CalendarUtils.dayOffset(today)
            return when {
                CalendarUtils.isToday(today) -> "今天"
                offset == 0L -> "明天"
                offset > 0 -> "${offset}天后"
                else -> ""
            }
        }

        /**
         * Every row is rebound so each visible card picks up the new button text and click target.
         */
        fun setAdBlock(adBlock: AdBlockModel) {
            this.adBlock = adBlock
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    /**
     * One page per MonthData: the day-grid adapter is created once per page holder, and bindItem
     * only swaps in that month's day list.
     */
    private class MonthPagerBinder(
        private val isLuckDay: (CalendarDay) -> Boolean,
        private val inRangeDate: (CalendarDay) -> Boolean,
        private val isCalendarPicker: (CalendarDay) -> Boolean,
        private val onCalendarClick: (CalendarDay) -> Unit,
    ) : ItemBinder<ZeRiHighResultVm.MonthData, AlmanacBinderZeriHighMonthPagerBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderZeriHighMonthPagerBinding {
            val binding = AlmanacBinderZeriHighMonthPagerBinding.inflate(inflater, parent, false)
            binding.adapter = BaseMultiTypeAdapter().apply {
                register(CalendarDay::class.java, MonthDayBinder(
                    isLuckDay, inRangeDate, isCalendarPicker, onCalendarClick,
                ))
            }
            return binding
        }

        override fun bindItem(binding: AlmanacBinderZeriHighMonthPagerBinding, data: ZeRiHighResultVm.MonthData, holder: RecyclerHolder) {
            binding.setItemList(data.list)
        }
    }

    /**
     * Binds one day cell; its look comes entirely from the three predicates, evaluated each time
     * the cell is bound.
     */
    internal class MonthDayBinder(
        private val isLuckDay: (CalendarDay) -> Boolean,
        private val inRangeDate: (CalendarDay) -> Boolean,
        private val isCalendarPicker: (CalendarDay) -> Boolean,
        private val onCalendarClick: (CalendarDay) -> Unit,
    ) : ItemBinder<CalendarDay, AlmanacBinderZeriHighMonthDayBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderZeriHighMonthDayBinding {
            return AlmanacBinderZeriHighMonthDayBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: AlmanacBinderZeriHighMonthDayBinding, data: CalendarDay, holder: RecyclerHolder) {
            val isLuckDay = isLuckDay(data)

            binding.tvDay.text = data.day.toString()
            // Lucky days use the selected state, days outside the search range are drawn at half
            // opacity, and the picked day gets a red background tint.
            binding.tvDay.isSelected = isLuckDay

            val inRangeDate = inRangeDate(data)
            binding.tvDay.alpha = if (inRangeDate) 1f else 0.5f

            val isCalendarPicker = isCalendarPicker(data)
            binding.tvDay.backgroundTintList = if (isCalendarPicker) ColorStateList.valueOf(Color.parseColor("#E04F4C")) else null
            binding.tvDay.setOnClick {
                // Taps on days that are not lucky are ignored; isLuckDay is the value captured at
                // bind time.
                if (isLuckDay) {
                    onCalendarClick(data)
                }
            }
        }
    }
}
