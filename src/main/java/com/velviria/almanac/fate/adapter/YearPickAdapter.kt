package com.velviria.almanac.fate.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterCurrentPickBinding
import com.velviria.almanac.fate.databinding.FateAdapterYearPickBinding
import com.velviria.almanac.util.AlmanacRemoteConfig
import dateutil.isSameYear
import java.util.Calendar

/**
 * A year picker over Calendar items. The item in the current year gets the "this year" layout, and
 * every other item shows its year. A year can be chosen only from the current year through the
 * remote picture year limit. Other years show a toast on tap, and open years pass their position
 * and calendar to onItemClick.
 */
class YearPickAdapter(
    val onItemClick: (Int, Calendar) -> Unit,
) : BaseBindingAdapter<Calendar, FateAdapterYearPickBinding>() {

    override fun getItemViewType(position: Int): Int {
        return if (getData(position).isSameYear(Calendar.getInstance())) {
            // todayPosition is recorded as a side effect whenever the current-year row's type is
            // looked up.
            todayPosition = position
            1
        } else {
            0
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == 1) {
            FateAdapterCurrentPickBinding.inflate(parent.layoutInflater, parent, false)
        } else FateAdapterYearPickBinding.inflate(parent.layoutInflater, parent, false)
    }

    /** 设置当前选中的索引 */
    var currentSelect: Int = 0
        set(value) {
            field = value
            // A full refresh is needed because the selected state is drawn on every row, and the
            // old selected row must clear it.
            notifyDataSetChanged()
        }

    var todayPosition: Int = 0

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val item = getData(position)

        val yearLimit = AlmanacRemoteConfig.getPictureYear()
        // The bounds are inclusive: with the current year 2024 and a limit of 2026, 2023 and 2027
        // are locked and 2024 through 2026 are open.
        val noUnlock =
            !(item[Calendar.YEAR] <= yearLimit && item[Calendar.YEAR] >= Calendar.getInstance()[Calendar.YEAR])

        if (getItemViewType(position) == 1) {
            todayPosition = position
            holder.getView<TextView>(R.id.tvToday).text = "今年"
            holder.getView<TextView>(R.id.tvToday).isSelected = position == currentSelect
        } else {
            holder.getView<TextView>(R.id.tvYear).text = item.formatCalendarDate("yyyy年")
            holder.getView<TextView>(R.id.tvYear).isSelected = position == currentSelect
            // Only the ordinary year layout shows the locked state; the current-year row is never
            // locked, since its year equals the current year.
            holder.getView<TextView>(R.id.tvYear).isEnabled = !noUnlock
        }

        holder.getView<View>(R.id.clContainer).isSelected = position == currentSelect
        holder.getView<View>(R.id.clContainer).setOnClick {
            if (noUnlock) {
                ToastUtils.showToast(R.string.bazi_year_no_unlock)
                return@setOnClick
            }
            // The item's Calendar is passed on directly, not a copy.
            onItemClick.invoke(position, item)
        }
    }
}
