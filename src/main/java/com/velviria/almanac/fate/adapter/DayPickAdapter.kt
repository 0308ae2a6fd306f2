/*
 * Binds a list of Calendar days to two layouts: the day that CalendarUtils.isToday matches gets
 * view type 1 and the current-pick binding with the tab label, and every other day shows a weekday
 * name and an MM.dd date. currentSelect is the one highlighted row, and setting it redraws all
 * rows. A tap only reports the bound position and Calendar to onItemClick. The adapter never moves
 * currentSelect itself, so the callback must set it for the highlight to follow.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterCurrentPickBinding
import com.velviria.almanac.fate.databinding.FateAdapterDayPickBinding
import calendar.CalendarUtils
import java.util.Calendar

/**
 * Each item is a day. Today uses view type 1 and the "today" label; the others show the weekday
 * and the date. Locking is left to the click callback (DayTabFragment.setDate).
 */
class DayPickAdapter(
    val onItemClick: (Int, Calendar) -> Unit,
) : BaseBindingAdapter<Calendar, FateAdapterDayPickBinding>() {

    /**
     * Both RecyclerView and onBindViewHolder call this. As a side effect, asking about today's row
     * records its position. If no day in the data is today, todayPosition keeps its last value,
     * which starts at 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (CalendarUtils.isToday(getData(position))) {
            todayPosition = position
            1
        } else {
            0
        }
    }

    /**
     * Both layouts need ids clContainer and tvToday or tvWeek/tvDay, because onBindViewHolder
     * looks them up by id according to the view type.
     */
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == 1) {
            FateAdapterCurrentPickBinding.inflate(parent.layoutInflater, parent, false)
        } else FateAdapterDayPickBinding.inflate(parent.layoutInflater, parent, false)
    }

    /** 设置当前选中的索引 */
    var currentSelect: Int = 0
        set(value) {
            field = value
            // A full refresh redraws both the old and the new selected row, since the adapter does
            // not keep the previous index.
            notifyDataSetChanged()
        }

    var todayPosition: Int = 0

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val item = getData(position)
        if (getItemViewType(position) == 1) {
            holder.getView<TextView>(R.id.tvToday).text = holder.context.getString(R.string.fate_tab_day)
            holder.getView<TextView>(R.id.tvToday).isSelected = position == currentSelect
        } else {
            val weeks = holder.context.resources.getStringArray(R.array.fate_weeks)
            // fate_weeks starts on Monday; Calendar.SUNDAY is 1.
            val dayOfWeek = item[Calendar.DAY_OF_WEEK]
            // Wednesday has DAY_OF_WEEK 4, which maps to index 2. Sunday has 1 and maps to index
            // 6, so the array must hold seven names.
            holder.getView<TextView>(R.id.tvWeek).text = weeks[if (dayOfWeek == Calendar.SUNDAY) 6 else dayOfWeek - 2]
            holder.getView<TextView>(R.id.tvDay).text = item.formatCalendarDate("MM.dd")
            holder.getView<TextView>(R.id.tvDay).isSelected = position == currentSelect
        }
        holder.getView<View>(R.id.clContainer).isSelected = position == currentSelect
        // The container exists in both layouts, so the click and highlight code is shared by
        // today's row and the others.
        holder.getView<View>(R.id.clContainer).setOnClick {
            // position is captured when the row is bound, so the callback receives the index as it
            // was at that bind.
            onItemClick.invoke(position, item)
        }
    }
}
