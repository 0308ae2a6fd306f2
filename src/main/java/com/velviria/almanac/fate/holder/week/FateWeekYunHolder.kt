/*
 * Shows one week's fortune block as a nested list. Each MostTime entry of the week becomes a
 * SubItem, paired with a figure and the displayed date, and the inner adapter renders these.
 * Entries for dates after today are shown locked at a fixed height unless RecordManager reports
 * bazi access. createBinding must run before bindItem, since bindItem casts the adapter that
 * createBinding installs.
 */
package com.velviria.almanac.fate.holder.week

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.vip.RecordManager
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.FigureX
import com.velviria.almanac.base.bean.MostTime
import com.velviria.almanac.base.bean.Week
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.base.ext.dpToPx
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterWeekYunBinding
import com.velviria.almanac.fate.databinding.FateHolderWeekYunBinding

import java.util.Calendar

import calendar.CalendarUtils

class FateWeekYunHolder : ItemBinder<FateWeekYunHolder.FateWeekYunItem, FateHolderWeekYunBinding>() {

    // 是否今天以后
    private fun isFutureDate(calendar: Calendar) : Boolean {
        // Any moment before now gives false, and a later moment on the same day also gives false,
        // so only tomorrow or later gives true.
        if (calendar.before(Calendar.getInstance())){
            return false
        }

        // 判断同一天
        return !CalendarUtils.isSameDay(calendar, Calendar.getInstance())
    }

    override fun bindItem(binding: FateHolderWeekYunBinding, item: FateWeekYunItem, holder: RecyclerHolder) {

        val week = item.week

        try {
            val mostTimes = mutableListOf<SubItem>()
            // The figure is taken at index + 1, so mostTime 0 pairs with figures[1]. A null
            // figures list gives a null figure. An index past its end throws, and the empty catch
            // then leaves the adapter's previous list shown.
            week.mostTime?.forEachIndexed { index, mostTime ->
                mostTimes.add(SubItem(mostTime, week.figures?.get(index + 1), item.date))
            }
            (binding.rvBlock.adapter as ItemAdapter).resetNotify(mostTimes)
        } catch (e: Exception) {

        }

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderWeekYunBinding {
        val binding = FateHolderWeekYunBinding.inflate(inflater, parent, false)
        // The decoration is added here, once per binding, so rebinding never adds more 12dp
        // spacers.
        binding.rvBlock.adapter = ItemAdapter()
        binding.rvBlock.addItemDecoration(LinearDecoration().setSizeDp(12f))
        return binding
    }

    class FateWeekYunItem(
        val week: Week,
        // 是当前显示日期
        val date: Calendar
    )

    data class SubItem(
        val mostTime: MostTime,
        val figure: FigureX?,
        val date: Calendar
    )

    /**
     * Declared inner so onBindViewHolder can reach the holder's isFutureDate.
     */
    inner class ItemAdapter : BaseBindingAdapter<SubItem, FateAdapterWeekYunBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterWeekYunBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterWeekYunBinding, data: SubItem) {
            binding.tvTitle.text = holder.context.resources.getString(R.string.fate_week_yun_title, data.mostTime.title)

            binding.figure = data.figure
            binding.bean = data.mostTime

            // 对于未来，是否开通了权限
            if (!RecordManager.hasBaziAccess() && isFutureDate(data.date)) {
                // Both branches set visibility and height because inner rows are reused, so a
                // locked row's 200dp height must be reset to wrap content.
                binding.vLockBox.visibility = View.VISIBLE
                binding.vLlBox.layoutParams.let {
                    it.height = dpToPx(200f)
                    binding.vLlBox.layoutParams = it
                }
            } else {
                binding.vLockBox.visibility = View.GONE
                binding.vLlBox.layoutParams.let {
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.vLlBox.layoutParams = it
                }
            }
        }
    }
}
