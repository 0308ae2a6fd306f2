/*
 * Binds SubscribedFestivalBean rows into the subscribed-festival layout. Each row shows a
 * day-over-month cover, the festival name, the formatted date, and a countdown taken from the
 * precomputed diff string.
 */
package com.velviria.almanac.almanac.adapter

import androidx.core.content.ContextCompat
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.setHighlightText
import util.appendSize
import util.formatDate
import java.util.Calendar
import java.util.HashMap

class SubscriptionRvAdapter : BaseRvAdapter<SubscribedFestivalBean>() {
    override fun getDefaultLayout(): Int = R.layout.note_item_my_subscribe_festival

    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
    }

    override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, bean: SubscribedFestivalBean) {
        val calendar = bean.calendar
        // The month is appended at sp10 after the day and a newline. Calendar.MONTH is zero-based,
        // so a December date shows 12月.
        holder.getTextView(R.id.tvCover).text = calendar.get(Calendar.DAY_OF_MONTH).toString() + "\n"
        holder.getTextView(R.id.tvCover).appendSize(
            (calendar.get(Calendar.MONTH) + 1).toString() + "月",
            R.dimen.sp10
        )

        holder.getTextView(R.id.tvName).text = bean.festival
        holder.getTextView(R.id.tvDate).text = formatDate(calendar.time, "yyyy年MM月dd日")

        // diff is compared as the string "0"; any other string goes unchanged into the highlighted
        // day-interval text.
        if (bean.diff == "0") {
            holder.getTextView(R.id.tvDateCount).text = "今天"
        } else {
            holder.getTextView(R.id.tvDateCount).setHighlightText(
                R.string.note_festival_day_interval, bean.diff,
                ContextCompat.getColor(holder.itemView.context, R.color.alc_base_colorPrimary)
            )
        }


    }
}
