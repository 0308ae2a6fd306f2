/*
 * Shows one day's fate figure split into twelve two-hour periods: a strip of cells built from the
 * almanac_di_zhi array for picking a period, a header with that period's almanac entry and hour
 * range, and a list of figure tips. The selected period is held in the binder field shiChenIndex.
 * onCreateBinding seeds it from the current hour, BlockAdapter reads it to highlight a cell, and
 * the click callback rewrites it before rebuilding the header and tips. bind redraws the same
 * parts from that index and hides the tips behind a lock overlay under the conditions it checks.
 */
package com.velviria.almanac.fate.holder.today

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.vip.RecordManager
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.FigureTip
import com.velviria.almanac.base.bean.NewFigure
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.getShiChen
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterShichenBlockBinding
import com.velviria.almanac.fate.databinding.FateAdapterShichenDescBinding
import com.velviria.almanac.fate.databinding.FateHolderDayShichenBinding
import com.velviria.almanac.util.res.ResourceUtils
import fate.color.FateTextHelper
import calendar.CalendarUtils
import java.util.Calendar

class FateDayShiChenHolder: ItemBinder<FateDayShiChenHolder.ShiChenItem, FateHolderDayShichenBinding>() {
    /**
     * Index into hourRanges and the block strip, from 0 to 11. It lives on the binder, so every
     * view this binder creates shares it.
     */
    var shiChenIndex = 0
    private val hourRanges = arrayOf("23:00-00:59","01:00-02:59","03:00-04:59","05:00-06:59",
        "07:00-08:59","09:00-10:59","11:00-12:59","13:00-14:59",
        "15:00-16:59","17:00-18:59","19:00-20:59","21:00-22:59")
    class ShiChenItem(var figure: NewFigure? = null, val current: Calendar = Calendar.getInstance())

    inner class BlockAdapter(val itemSelectClick: (Int) -> Unit): BaseBindingAdapter<String, FateAdapterShichenBlockBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterShichenBlockBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterShichenBlockBinding, data: String) {
            binding.tvTitle.text = "${data}時"
            // A cell is selected when its layoutPosition equals shiChenIndex, so a tap stores that
            // position and notifyDataSetChanged redraws the highlight of every cell.
            binding.tvTitle.isSelected = holder.layoutPosition == shiChenIndex
            binding.tvTitle.setTextColor(if (holder.layoutPosition == shiChenIndex) Color.WHITE else Color.parseColor("#1B1E27"))
            binding.tvTitle.setOnClickListener {
                shiChenIndex = holder.layoutPosition
                itemSelectClick(shiChenIndex)
                notifyDataSetChanged()
            }
        }
    }

    inner class DescAdapter: BaseBindingAdapter<FigureTip, FateAdapterShichenDescBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterShichenDescBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterShichenDescBinding, data: FigureTip) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.tip
        }

    }


    override fun bind(binding: FateHolderDayShichenBinding, item: ShiChenItem, holder: RecyclerHolder) {
        binding.bean = item.figure

        // Almanac data is computed for the present moment, not for item.current.
        val shiChenCal = Calendar.getInstance()
        val al = AlmanacCalculator.getAlmanacData(holder.context, shiChenCal)
        binding.shiChen = getShiChen(al, holder.context,shiChenIndex)
        binding.tvHourRange.text = "時辰:${hourRanges[shiChenIndex]}"


        val items = holder.context.resources.getStringArray(R.array.almanac_di_zhi).toList()
        (binding.rvBlock.adapter as BlockAdapter).resetNotify(items)
        // Scrolling to shiChenIndex keeps the selected cell in view after a rebind.
        binding.rvBlock.scrollToPosition(shiChenIndex)
        val desc = FateTextHelper.getFigureTips(shiChenIndex, item.figure)
        (binding.rvDesc.adapter as DescAdapter).resetNotify(desc)

        binding.divider.isVisible = !desc.isNullOrEmpty()

        // The tips list hides behind vLockBox only when RecordManager denies access and
        // getDayIndex of item.current is above 1. Otherwise the list shows and the overlay hides.
        if (!RecordManager.hasBaziAccess() && CalendarUtils.getDayIndex(item.current) > 1) {
            binding.vLockBox.isVisible = true
            binding.rvDesc.isGone = true
        } else {
            binding.vLockBox.isVisible = false
            binding.rvDesc.isVisible = true
        }
    }

    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderDayShichenBinding {
        // A result of 12 is folded to 0 so the index stays inside the 12 entries of hourRanges.
        // Each new view also resets the shared index to the current hour.
        shiChenIndex = Lunar.getLunarTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        if (shiChenIndex == 12) {
            shiChenIndex = 0
        }
        val binding = FateHolderDayShichenBinding.inflate(inflater, parent, false)

        // The click callback rebuilds the header and tips from binding.bean, the figure set by the
        // last bind, using the index the block adapter has just stored.
        binding.rvBlock.adapter = BlockAdapter { _ ->
            val al = AlmanacCalculator.getAlmanacData(parent.context, Calendar.getInstance())
            binding.shiChen = getShiChen(al, parent.context, shiChenIndex)
            binding.tvHourRange.text = ResourceUtils.formatString(R.string.fate_shichen,hourRanges[shiChenIndex])

            val desc = FateTextHelper.getFigureTips(shiChenIndex, binding.bean)
            (binding.rvDesc.adapter as DescAdapter).resetNotify(desc)
            binding.divider.isVisible = !desc.isNullOrEmpty()
        }
        binding.rvDesc.adapter = DescAdapter()
        binding.rvBlock.addItemDecoration(LinearDecoration().setSizeDp(16f))
        return binding
    }
}
