/*
 * Shows one Calendar per row as a month picker and reports taps through onItemClick.
 * getItemViewType gives the row whose Calendar isSameDay as now its own layout and records that
 * position in todayPosition. Binding labels that row 本月 and labels the other rows by year and
 * month. Each bind works out whether the row is locked from the current record's birthday and the
 * year from AlmanacRemoteConfig, and a tap on a locked row only shows a toast.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import dateutil.isSameDay
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.toCalendar
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterCurrentPickBinding
import com.velviria.almanac.fate.databinding.FateAdapterDayPickBinding
import com.velviria.almanac.fate.databinding.FateAdapterMonthPickBinding
import com.velviria.almanac.util.AlmanacRemoteConfig
import app.vip.RecordManager
import java.util.Calendar

class MonthPickAdapter(
    val onItemClick: (position: Int, calendar: Calendar) -> Unit
) : BaseBindingAdapter<Calendar, FateAdapterDayPickBinding>() {

    var currentSelect = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Written both by getItemViewType and during binding. It stays 0 until the matching row is
     * asked for its type.
     */
    var todayPosition = 0

    // View type 1 marks the item of the current month
    override fun getItemViewType(position: Int): Int {
        if (getData(position).isSameDay(Calendar.getInstance())) {
            todayPosition = position
            return 1
        }
        return 0
    }

    override fun onCreateViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        return if (viewType == 1) {
            FateAdapterCurrentPickBinding.inflate(parent.layoutInflater, parent, false)
        } else {
            FateAdapterMonthPickBinding.inflate(parent.layoutInflater, parent, false)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        position: Int
    ) {
        val item = getData(position)

        val record = RecordManager.currentRecord.value
        // With no current record or no birthday this is null, and then only the year limit can
        // lock the row.
        val recordBirthday =
            record?.birthday?.parseDate("yyyyMMddHHmmss")?.toCalendar()
        // Moves a copy of the item to the last second of its month. For example, an item in June
        // 2020 becomes 30 June 2020 23:59:59, so a birthday of 15 June leaves the month open and a
        // birthday of 1 July locks it.
        val currentDate = Calendar.getInstance()
        currentDate.timeInMillis = item.timeInMillis
        currentDate.set(
            Calendar.DAY_OF_MONTH,
            currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        )
        currentDate.set(Calendar.HOUR_OF_DAY, 23)
        currentDate.set(Calendar.MINUTE, 59)
        currentDate.set(Calendar.SECOND, 59)
        val maxEnabledYear = AlmanacRemoteConfig.getPictureYear()
        // A month is locked when it ends before the birthday or lies beyond the enabled year
        val isLock =
            (recordBirthday != null && recordBirthday.after(currentDate)) || (item.get(Calendar.YEAR) > maxEnabledYear)

        // The current-month row never sets isEnabled, so its lock shows only through the toast on
        // tap.
        if (getItemViewType(position) == 1) {
            todayPosition = position
            holder.getView<TextView>(R.id.tvToday).isSelected = position == currentSelect
            holder.getView<TextView>(R.id.tvToday).text = "本月"
        } else {
            // January rows show the year in tvYear with 1月 below it. Other months show only the
            // month, so MONTH 4 gives 5月 in tvYear with tvMonth hidden.
            if (item.get(Calendar.MONTH) == 0) {
                holder.getView<TextView>(R.id.tvYear).text = "${item.get(Calendar.YEAR)}"
                holder.getView<TextView>(R.id.tvMonth).text = "1月"
                holder.getView<TextView>(R.id.tvMonth).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.tvYear).text = "${item.get(Calendar.MONTH) + 1}月"
                holder.getView<TextView>(R.id.tvMonth).visibility = View.GONE
            }
            holder.getView<TextView>(R.id.tvMonth).isSelected = position == currentSelect
            holder.getView<TextView>(R.id.tvYear).isSelected = position == currentSelect
            holder.getView<TextView>(R.id.tvYear).isEnabled = !isLock
            holder.getView<TextView>(R.id.tvMonth).isEnabled = !isLock
        }
        holder.getView<View>(R.id.clContainer).isSelected = position == currentSelect
        holder.getView<View>(R.id.clContainer).setOnClick {
            if (isLock) {
                ToastUtils.showToast(R.string.bazi_no_unlock)
                return@setOnClick
            }
            // The current-month row hands over a fresh Calendar for now instead of the stored
            // item.
            if (item.isSameDay(Calendar.getInstance())) {
                val c = Calendar.getInstance()
                onItemClick(position, c)
            } else {
                onItemClick(position, item)
            }
        }
    }
}
