/*
 * Renders one list row as a daily fortune card from a DayChartItem, which holds a nullable
 * YunshiToday and a Calendar. The item's scores fill six title-and-progress rows, and its tips
 * fill four lucky slots. The card's header shows either the date with its lunar month and day, or
 * an enter label. Tapping a lucky slot swaps the shared tvDesc text and moves the selected
 * highlight to that slot. In enter mode, tapping the whole card routes to login.
 */
package com.velviria.almanac.fate.holder.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Tip
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateHolderDayChartBinding
import com.velviria.almanac.system.FragmentLauncher
import service.ServiceLocator
import com.velviria.alg.lunar.LunarCalculator as LunarConverter
import java.util.Calendar

/**
 * enterMode is fixed for the holder's lifetime and decides on every bind whether tvDate or tvEnter
 * is visible, and whether the root gets a click listener.
 */
class DayChartHolder(
    private val launcher: FragmentLauncher,
    private val enterMode: Boolean
) : ItemBinder<DayChartHolder.DayChartItem, FateHolderDayChartBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderDayChartBinding {
        return FateHolderDayChartBinding.inflate(inflater, parent, false)
    }

    /**
     * Runs on each bind of a possibly recycled row, so every text, progress value and click lambda
     * is rebuilt from the current item; the lambdas capture this bind's binding and tip.
     */
    override fun bindData(binding: FateHolderDayChartBinding, item: DayChartItem, holder: RecyclerHolder) {
        val today = item.bean
        val context = holder.context
        binding.tvTitle.text = context.getString(R.string.fate_today_yun)
        binding.tvDate.text = formatTitleDate(item.date)
        binding.tvDate.isVisible = !enterMode
        binding.tvEnter.isVisible = enterMode
        binding.bean = today
        // Score slots are read by position: 0 feeds tvTotal and pbTotal, and 1 to 5 feed the other
        // five rows in the order used here. A null bean or null scores list leaves every title
        // null.
        binding.tvTotal.text = today?.scores?.get(0)?.title
        binding.tvGanQing.text = today?.scores?.get(1)?.title
        binding.tvShiYe.text = today?.scores?.get(2)?.title
        binding.tvCaiYun.text = today?.scores?.get(3)?.title
        binding.tvChuXing.text = today?.scores?.get(4)?.title
        binding.tvJianKang.text = today?.scores?.get(5)?.title
        // Missing scores fall back to 0 progress. Only slots 1 to 5 also push the number into a
        // score text view; the total row has a progress bar but no score text.
        binding.pbTotal.animateProgress(today?.scores?.get(0)?.score ?: 0)
        binding.pbGanQing.animateProgress(today?.scores?.get(1)?.score ?: 0)
        binding.tvGanQingScore.setNumberText(today?.scores?.get(1)?.score ?: 0)
        binding.pbShiYe.animateProgress(today?.scores?.get(2)?.score ?: 0)
        binding.tvShiYeScore.setNumberText(today?.scores?.get(2)?.score ?: 0)
        binding.pbCaiYun.animateProgress(today?.scores?.get(3)?.score ?: 0)
        binding.tvCaiYunScore.setNumberText(today?.scores?.get(3)?.score ?: 0)
        binding.pbChuXing.animateProgress(today?.scores?.get(4)?.score ?: 0)
        binding.tvChuXingScore.setNumberText(today?.scores?.get(4)?.score ?: 0)
        binding.pbJianKang.animateProgress(today?.scores?.get(5)?.score ?: 0)
        binding.tvJianKangScore.setNumberText(today?.scores?.get(5)?.score ?: 0)
        // The listener is attached only in enter mode, and then the whole card acts as one tap
        // target.
        if (enterMode){
            binding.root.setOnClickListener {
                openFateEntry(holder, it)
            }
                    }
        // Each tip goes to exactly one slot, chosen by substring checks on its title in this
        // order: the first match wins. A title containing both 字 and 财 goes to the number slot,
        // and a title matching none, or a null title, falls through to the food slot.
        today?.tips?.forEach {
            when {
                // Besides filling the colour slot, this branch applies the same selection state
                // and arrow offset as bindColorTip. When a colour tip is present, the card
                // therefore opens with that slot selected and its analysis shown.
                it.title?.contains("色") == true -> {
                    binding.tvLuckyColor.text = it.value
                    binding.tvDesc.text = it.analysis ?: ""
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

                    binding.llColor.setOnClick { view ->
                        bindColorTip(binding,it, view)
                    }
                }

                it.title?.contains("字") == true -> {
                    binding.tvLuckyNum.text = it.value
                    binding.llNum.setOnClick { view ->
                        bindNumberTip(binding,it, view)
                    }
                }

                // Both character forms are accepted, so either spelling in a title routes the tip
                // to the direction slot.
                it.title?.contains("财") == true || it.title?.contains("財") == true -> {
                    binding.tvLuckyDirection.text = it.value
                    binding.llDirection.setOnClick { view ->
                        bindDirectionTip(binding,it, view)
                    }
                }

                else -> {
                    // Catch-all branch: several unmatched tips each overwrite tvLuckyFood, so the
                    // last one in list order is displayed, and the llFood click uses that last tip
                    // as well.
                    binding.tvLuckyFood.text = it.value
                    binding.llFood.setOnClick { view ->
                        bindFoodTip(binding, it, view)
                    }
                }
            }
        }
    }


    /**
     * Each of the four slot handlers writes the tip's analysis (empty when null) into the shared
     * tvDesc. It sets the arrow offset for its slot and marks the text, container and label of one
     * slot selected while clearing the other three. The offsets rise from colour 0.1 through
     * number 0.345 and direction 0.59 to food 0.85.
     */
    private fun bindNumberTip(binding: FateHolderDayChartBinding, tip: Tip, view: View) {
        binding.tvDesc.text = tip.analysis ?: ""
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
     * Same selection pattern as the number handler, applied to the colour slot with offset 0.1.
     */
    private fun bindColorTip(binding: FateHolderDayChartBinding, tip: Tip, view: View) {
        binding.tvDesc.text = tip.analysis ?: ""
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
     * Same selection pattern, applied to the direction slot with offset 0.59.
     */
    private fun bindDirectionTip(binding: FateHolderDayChartBinding, tip: Tip, view: View) {
        binding.tvDesc.text = tip.analysis ?: ""
        binding.tvDesc.setArrowOffset(0.59f)
        binding.tvLuckyColor.isSelected = false
        binding.tvLuckyNum.isSelected = false
        binding.tvLuckyDirection.isSelected = true
        binding.tvLuckyFood.isSelected = false
        binding.llDirection.isSelected = true
        binding.llDirection.isSelected = true
        binding.llColor.isSelected = false
        binding.llNum.isSelected = false
        binding.llFood.isSelected = false
        binding.tvColorLabel.isSelected = false
        binding.tvNumLabel.isSelected = false
        binding.tvDirectionLabel.isSelected = true
        binding.tvFoodLabel.isSelected = false
    }

    /**
     * Same selection pattern, applied to the food slot with offset 0.85.
     */
    private fun bindFoodTip(binding: FateHolderDayChartBinding, tip: Tip, view: View) {
        binding.tvDesc.text = tip.analysis ?: ""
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

    /**
     * Reaches the route provider through the ServiceLocator singleton and opens login with the
     * holder's context.
     */
    private fun openFateEntry(holder: RecyclerHolder,view: View? ) {
        ServiceLocator.getInstance().getRouteProvider().openLogin(holder.context)
    }

    /**
     * Builds the header by joining the solar year and month, formatted with the yyyy年MM月 pattern,
     * then the fixed text " 农历", then the lunar month string, then the lunar day string. All of
     * them are converted from the same Calendar.
     */
    private fun formatTitleDate(calendar: Calendar): String {
        val lunar = LunarConverter.solarToLunar(calendar)
        val month = com.velviria.alg.lunar.Lunar.getLunarMonthString(lunar.lunarMonth)
        // Leap months get the "月" suffix appended
        return formatCalendarDate(calendar, "yyyy年MM月") + " 农历" +
                (if (month.contains("闰")) month + "月" else month) +
                com.velviria.alg.lunar.Lunar.getLunarDayString(lunar.lunarDay)
    }

    /**
     * Nullable bean lets the card bind with empty titles and zero scores; date is required for the
     * header.
     */
    class DayChartItem(val bean: YunshiToday?, val date: Calendar)
}
