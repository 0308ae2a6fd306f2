package com.velviria.almanac.fate.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.toCalendar
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterCurrentPickBinding
import com.velviria.almanac.fate.databinding.FateAdapterWeekPickBinding
import com.velviria.almanac.util.AlmanacRemoteConfig
import app.vip.RecordManager
import dateutil.isSameDay
import dateutil.isSameDayMillis
import java.util.Calendar

/**
 * A week picker whose items are WeekRange start and end calendars. The row whose start day is
 * today gets a "current week" layout, and every other row shows its date span and, at a year
 * boundary, the year. A week is locked when it ends before the current record's birthday or its
 * end year is past the remote picture year limit. Tapping a locked row shows a toast; tapping an
 * open one selects it through onItemClick.
 */
class WeekPickAdapter(
    val onItemClick: (Int, Calendar) -> Unit,
) : BaseBindingAdapter<WeekPickAdapter.WeekRange, FateAdapterWeekPickBinding>() {

    override fun getItemViewType(position: Int): Int {
        // The type is 1 only when the week's start falls on today's date, not whenever today lies
        // inside the week; todayPosition is set here as a side effect.
        return if (isSameDayMillis(
                getData(position).start.timeInMillis,
                System.currentTimeMillis()
            )
        ) {
            todayPosition = position
            1
        } else {
            0
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == 1) {
            FateAdapterCurrentPickBinding.inflate(parent.layoutInflater, parent, false)
        } else FateAdapterWeekPickBinding.inflate(parent.layoutInflater, parent, false)
    }

    /** 设置当前选中的索引 */
    var currentSelect: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var todayPosition: Int = 0

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val item = getData(position)
        val start = item.start
        val end = item.end

        val yearLimit = AlmanacRemoteConfig.getPictureYear()
        val birthCalendar = RecordManager.currentRecord.value?.birthday
            ?.parseDate("yyyyMMddHHmmss")?.toCalendar()
        // Example: with a limit of 2025, a week ending 4 January 2026 is locked; without a current
        // record or birthday, only the year limit applies.
        val locked = ((birthCalendar != null && birthCalendar.after(end)) || end[Calendar.YEAR] > yearLimit)

        if (getItemViewType(position) == 1) {
            todayPosition = position
            holder.getView<TextView>(R.id.tvToday).text =
                holder.context.getString(R.string.fate_current_week)
            holder.getView<TextView>(R.id.tvToday).isSelected = position == currentSelect
        } else {
            // Shows the year on the week that reaches into January and is week 1 at its start or
            // end, so it marks the first week of each year.
            if (end[Calendar.MONTH] == Calendar.JANUARY && (end[Calendar.WEEK_OF_YEAR] == 1 || start[Calendar.WEEK_OF_YEAR] == 1)) {
                holder.getView<TextView>(R.id.tvYear).text = (end[Calendar.YEAR]).toString()
                holder.getView<View>(R.id.tvYear).visibility = View.VISIBLE
            } else {
                holder.getView<View>(R.id.tvYear).visibility = View.GONE
            }
            holder.getView<TextView>(R.id.tvWeek).text =
                start.formatCalendarDate("MM.dd") + "~" + end.formatCalendarDate("MM.dd")

            holder.getView<TextView>(R.id.tvWeek).isSelected = position == currentSelect
            // The current-week layout sets no enabled state, but the locked check on click still
            // applies to it.
            holder.getView<TextView>(R.id.tvWeek).isEnabled = !locked
        }

        holder.getView<View>(R.id.clContainer).isSelected = position == currentSelect
        holder.getView<View>(R.id.clContainer).setOnClick {
            if (locked) {
                ToastUtils.showToast(R.string.bazi_no_unlock)
                return@setOnClick
            }
            val monday: Calendar = Calendar.getInstance()
            monday.timeInMillis = start.timeInMillis
            // When the week starts today, the caller gets the current time. Otherwise the copy is
            // moved to the Monday of that week as the default locale's first day of the week
            // defines it. The stored start is left unchanged.
            if (monday.isSameDay(Calendar.getInstance())) {
                onItemClick.invoke(position, Calendar.getInstance())
            } else {
                monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                onItemClick.invoke(position, monday)
            }
        }
    }


    /**
     * Holds one week row's first and last days; its rows show these as "MM.dd~MM.dd".
     */
    class WeekRange(val start: Calendar, val end: Calendar)
}
