/*
 * Binds one recycler item showing a week's fortune chart: seven day tabs, six category rows with
 * progress bars and scores, and four lucky tags (color, number, direction, food) that share one
 * description bubble. createBinding builds the seven tabs once and sets tabIndex to today's
 * Monday-first position. bindItem labels the tabs, writes the date title, and fills figures and
 * tags for tabIndex. Selecting a tab stores its position in tabIndex, which every item bound by
 * this binder instance shares, and refills figures and tags for that day. Tapping a tag row swaps
 * the description text, moves its arrow and marks only that row selected.
 */
package com.velviria.almanac.fate.holder.week

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Week
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FateWeekTagList
import com.velviria.almanac.fate.bean.Obj
import com.velviria.almanac.fate.databinding.FateHolderWeekChartBinding
import com.velviria.almanac.fate.databinding.FateWeekTabItemBinding
import calendar.CalendarUtils
import java.util.Calendar

/**
 * 本周运势
 */
class WeekChartHolder : ItemBinder<WeekChartHolder.WeekChartItem, FateHolderWeekChartBinding>() {

    /**
     * Day tab in the range 0 to 6 with Monday as 0. It lives on the binder rather than on the
     * item, so the chosen day carries over to every item bound later, including after recycling.
     */
    private var tabIndex: Int = 0

    /**
     * Figures are read by fixed position 0 to 5, first the total and then the five category rows.
     * index picks that day's entry from each figure's scores. The safe calls guard only nulls. The
     * data must hold six figures, each with a score at index, because List.get throws
     * IndexOutOfBoundsException otherwise. A null figure or score shows 0 on the bar, and a null
     * title clears the text.
     */
    private fun bindFigures(binding: FateHolderWeekChartBinding, week: Week, index: Int) {
        binding.tvTotal.text = week.figures?.get(0)?.title
        binding.tvGanQing.text = week.figures?.get(1)?.title
        binding.tvShiYe.text = week.figures?.get(2)?.title
        binding.tvCaiYun.text = week.figures?.get(3)?.title
        binding.tvChuXing.text = week.figures?.get(4)?.title
        binding.tvJianKang.text = week.figures?.get(5)?.title

        // The total row gets a bar but no score text, unlike the five rows below it.
        binding.pbTotal.animateProgress(week.figures?.get(0)?.scores?.get(index) ?: 0)

        binding.pbGanQing.animateProgress(week.figures?.get(1)?.scores?.get(index) ?: 0)
        binding.tvGanQingScore.setNumberText(week.figures?.get(1)?.scores?.get(index) ?: 0)

        binding.pbShiYe.animateProgress(week.figures?.get(2)?.scores?.get(index) ?: 0)
        binding.tvShiYeScore.setNumberText(week.figures?.get(2)?.scores?.get(index) ?: 0)

        binding.pbCaiYun.animateProgress(week.figures?.get(3)?.scores?.get(index) ?: 0)
        binding.tvCaiYunScore.setNumberText(week.figures?.get(3)?.scores?.get(index) ?: 0)

        binding.pbChuXing.animateProgress(week.figures?.get(4)?.scores?.get(index) ?: 0)
        binding.tvChuXingScore.setNumberText(week.figures?.get(4)?.scores?.get(index) ?: 0)

        binding.pbJianKang.animateProgress(week.figures?.get(5)?.scores?.get(index) ?: 0)
        binding.tvJianKangScore.setNumberText(week.figures?.get(5)?.scores?.get(index) ?: 0)
    }

    /**
     * Each obj of the chosen day is routed by its title. A title containing 色 goes to color, 字 to
     * number, 财 or 財 to direction, and anything else to food. When tag, its data or the day's obj
     * list is null, nothing is rewritten, so the previous day's values stay on screen.
     * data.get(index) needs an entry for every tab.
     */
    private fun bindLuckyTags(binding: FateHolderWeekChartBinding, tag: FateWeekTagList?, index: Int) {
        tag?.data?.get(index)?.let { data ->
            data.obj?.forEach { obj ->
                if (obj.title?.contains("色") == true) {
                    // The color obj also sets the default selection, so after each bind the bubble
                    // shows the color analysis. If no title contains 色, the earlier selection and
                    // text stay as they were.
                    binding.tvLuckyColor.text = obj.value
                    binding.tvDesc.text = obj.analysis ?: ""
                    binding.tvDesc.setArrowOffset(0.1f)
                    binding.tvLuckyColor.isSelected = true
                    binding.tvLuckyNum.isSelected = false
                    binding.tvLuckyDirection.isSelected = false
                    binding.tvLuckyFood.isSelected = false
                    binding.llDirection.isSelected = false
                    binding.llColor.isSelected = true
                    binding.llNum.isSelected = false
                    binding.llFood.isSelected = false
                    binding.tvColorLabel.isSelected = true
                    binding.tvNumLabel.isSelected = false
                    binding.tvDirectionLabel.isSelected = false
                    binding.tvFoodLabel.isSelected = false
                    // Each click listener captures this day's obj. That is why the listeners are
                    // set again on every bind; otherwise a tap would show the analysis of the day
                    // that was bound earlier.
                    binding.llColor.setOnClick { view ->
                        applyColorSelection(binding, obj, view)
                    }
                } else if (obj.title?.contains("字") == true) {
                    binding.tvLuckyNum.text = obj.value
                    binding.llNum.setOnClick { view ->
                        applyNumSelection(binding, obj, view)
                    }
                } else if (obj.title?.contains("财") == true || obj.title?.contains("財") == true) {
                    binding.tvLuckyDirection.text = obj.value
                    binding.llDirection.setOnClick { view ->
                        applyDirectionSelection(binding, obj, view)
                    }

                } else {
                    // Any title that matched none of the above lands here, including a null title.
                    binding.tvLuckyFood.text = obj.value
                    binding.llFood.setOnClick { view ->
                        applyFoodSelection(binding, obj, view)
                    }
                }
            }
        }
    }

    /**
     * The four apply methods differ only in which group they select and where the arrow points.
     * The offsets rise in the order color 0.1, number 0.345, direction 0.59, food 0.85. Each one
     * selects the value text, the row and the label of its own group and clears the other three
     * groups. A null analysis shows as empty text.
     */
    private fun applyColorSelection(binding: FateHolderWeekChartBinding, obj: Obj, view: View?) {
        binding.tvDesc.text = obj.analysis ?: ""
        binding.tvDesc.setArrowOffset(0.1f)
        binding.tvLuckyColor.isSelected = true
        binding.tvLuckyNum.isSelected = false
        binding.tvLuckyDirection.isSelected = false
        binding.tvLuckyFood.isSelected = false
        binding.llDirection.isSelected = false
        binding.llColor.isSelected = true
        binding.llNum.isSelected = false
        binding.llFood.isSelected = false
        binding.tvColorLabel.isSelected = true
        binding.tvNumLabel.isSelected = false
        binding.tvDirectionLabel.isSelected = false
        binding.tvFoodLabel.isSelected = false
    }

    /**
     * Selects the number group and places the arrow at 0.345.
     */
    private fun applyNumSelection(binding: FateHolderWeekChartBinding, obj: Obj, view: View?) {
        binding.tvDesc.text = obj.analysis ?: ""
        binding.tvDesc.setArrowOffset(0.345f)
        binding.tvLuckyColor.isSelected = false
        binding.tvLuckyNum.isSelected = true
        binding.tvLuckyDirection.isSelected = false
        binding.tvLuckyFood.isSelected = false
        binding.llDirection.isSelected = false
        binding.llColor.isSelected = false
        binding.llNum.isSelected = true
        binding.llFood.isSelected = false
        binding.tvColorLabel.isSelected = false
        binding.tvNumLabel.isSelected = true
        binding.tvDirectionLabel.isSelected = false
        binding.tvFoodLabel.isSelected = false
    }

    /**
     * Selects the direction group and places the arrow at 0.59.
     */
    private fun applyDirectionSelection(binding: FateHolderWeekChartBinding, obj: Obj, view: View?) {
        binding.tvDesc.text = obj.analysis ?: ""
        binding.tvDesc.setArrowOffset(0.59f)
        binding.tvLuckyColor.isSelected = false
        binding.tvLuckyNum.isSelected = false
        binding.tvLuckyDirection.isSelected = true
        binding.llDirection.isSelected = true
        binding.llDirection.isSelected = true
        binding.llColor.isSelected = false
        binding.llNum.isSelected = false
        binding.llFood.isSelected = false
        binding.tvLuckyFood.isSelected = false
        binding.tvColorLabel.isSelected = false
        binding.tvNumLabel.isSelected = false
        binding.tvDirectionLabel.isSelected = true
        binding.tvFoodLabel.isSelected = false
    }

    /**
     * Selects the food group and places the arrow at 0.85.
     */
    private fun applyFoodSelection(binding: FateHolderWeekChartBinding, obj: Obj, view: View?) {
        binding.tvDesc.text = obj.analysis ?: ""
        binding.tvDesc.setArrowOffset(0.85f)
        binding.tvLuckyColor.isSelected = false
        binding.tvLuckyNum.isSelected = false
        binding.tvLuckyDirection.isSelected = false
        binding.tvLuckyFood.isSelected = true
        binding.llDirection.isSelected = false
        binding.llColor.isSelected = false
        binding.llNum.isSelected = false
        binding.llFood.isSelected = true
        binding.tvColorLabel.isSelected = false
        binding.tvNumLabel.isSelected = false
        binding.tvDirectionLabel.isSelected = false
        binding.tvFoodLabel.isSelected = true
    }

    private fun formatDateTitle(context: Context, calendar: Calendar, isShort: Boolean = false): String {
        // Mutates the caller's calendar. The week number and the year-month both come from that
        // week's Saturday, so a week spanning two months takes its title from the month Saturday
        // falls in. A Sunday ends its Monday-first week, so it steps back to that week first.
        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) calendar.add(Calendar.DATE, -1)
        // For example, a Wednesday on the 30th moves forward to Saturday the 3rd. The title then
        // shows the week number and year-month of that next month.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
        return context.resources.getString(R.string.fate_week_chart_date, calendar[Calendar.WEEK_OF_YEAR], calendar.formatCalendarDate("yyyy年MM月"))
    }

    /**
     * The order matters: the stored day goes into the binding first, then the tab labels and
     * title, then the data for that day. The listener is replaced before the tab is selected, so
     * the selection always runs against this item.
     */
    override fun bindItem(binding: FateHolderWeekChartBinding, item: WeekChartItem, holder: RecyclerHolder) {
        binding.tabIndex = tabIndex

        val week = item.week
        binding.week = week

        // Monday-first tab index: Sunday maps to the last tab
        var dayOfWeek = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        // Worked example: Monday (2) gives 0, Wednesday (4) gives 2, Sunday (1) gives 6.
        dayOfWeek = if (dayOfWeek == Calendar.SUNDAY) 6 else dayOfWeek - 2
        val weekArray = holder.context.resources.getStringArray(R.array.fate_weeks)
        repeat(7) {
            val view = binding.tabLayout.getTabAt(it)?.customView?.findViewById<TextView>(R.id.tvTab)
            // The 今日 label shows only when item.date falls on today. An item for another week gets
            // plain weekday names on all seven tabs.
            view?.text = if (dayOfWeek == it && CalendarUtils.isSameDay(item.date, Calendar.getInstance()))
                "今日" else weekArray[it]
        }

        // formatDateTitle moves the calendar it is given to Saturday in place, so it gets a copy
        // and item.date keeps its own day.
        binding.tvDate.text = formatDateTitle(holder.context, item.date.clone() as Calendar, false)

        // Binds the stored tab, which may be a day the user chose rather than today.
        bindFigures(binding, week, tabIndex)
        bindLuckyTags(binding, item.tagList, tabIndex)

        // The TabLayout is reused across binds. Without clearing, listeners from earlier items
        // would also fire and write their own week into this view.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabIndex = tab?.position ?: 0
                binding.tabIndex = tabIndex
                bindFigures(binding, week, tabIndex)
                bindLuckyTags(binding, item.tagList, tabIndex)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // If the tab is not yet selected, this fires onTabSelected and binds the same day again.
        // If it is already selected, TabLayout calls onTabReselected, which does nothing here.
        binding.tabLayout.getTabAt(tabIndex)?.select()
    }


    /**
     * Runs once for each new view holder. It resets tabIndex to today, so creating a holder drops
     * any day chosen before.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderWeekChartBinding {
        val binding = FateHolderWeekChartBinding.inflate(inflater, parent, false)
        // Both calls clear the tab ripple: the first sets a transparent color resource, and the
        // second removes the ripple color entirely.
        binding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        binding.tabLayout.tabRippleColor = null
        var dayOfWeek = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        dayOfWeek = if (dayOfWeek == Calendar.SUNDAY) 6 else dayOfWeek - 2
        tabIndex = dayOfWeek
        binding.tabLayout.removeAllTabs()
        val weekArray = parent.context.resources.getStringArray(R.array.fate_weeks)
        repeat(7) {
            val tab = binding.tabLayout.newTab()
            // The tab view gets its label through the tabText binding variable here. bindItem
            // later overwrites the tvTab text directly.
            val tabBind = FateWeekTabItemBinding.inflate(parent.getLayoutInflater())
            tabBind.tabText = if (dayOfWeek == it) "今日" else weekArray[it]
            tab.customView = tabBind.root
            binding.tabLayout.addTab(tab)
        }

        return binding
    }

    /**
     * week supplies the figures, and date drives the title and the 今日 check. tagList may be null;
     * in that case the lucky tags are left as they were.
     */
    class WeekChartItem(val week: Week, val date: Calendar, var tagList: FateWeekTagList? = null)
}
