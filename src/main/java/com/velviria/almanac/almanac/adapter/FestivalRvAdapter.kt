/*
 * Renders NewFeast entries as festival rows whose layout depends on a FestivalType set by the
 * host. Each row shows a day-over-month cover, the name and a formatted date. QianQiu and JieQi
 * types add a day count from today; the others show a subscribe toggle instead. Taps on
 * tvSubscribed pass the item and its position to the callback from setClickCallback. onDataUpdate
 * reads type on every bind, so setType should come before items bind, because rows already shown
 * keep their layout until rebound.
 */
package com.velviria.almanac.almanac.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import calendar.CalendarUtils
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.ext.setHighlightText
import util.appendSize
import util.formatMillis
import java.util.Calendar
import java.util.HashMap

class FestivalRvAdapter : BaseRvAdapter<NewFeast>() {

    /**
     * Defaults to a no-op, so taps before setClickCallback do nothing.
     */
    private var mClickCallback: (NewFeast, Int) -> Unit = { _, _ -> }
    var activity: Activity? = null
    private var type: FestivalType = FestivalType.ChuYiShiWu

    override fun getDefaultLayout(): Int = R.layout.note_item_festival_list

    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}

    override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: NewFeast) {
        holder.itemView.run {
            // The day goes first with a trailing newline, then appendSize adds the month at sp10.
            // For example, March 8 shows 8 above a smaller 3月; Calendar.MONTH is zero-based, hence
            // the +1.
            findViewById<TextView>(R.id.tvCover).text = any.calendar.get(Calendar.DAY_OF_MONTH).toString() + "\n"
            findViewById<TextView>(R.id.tvCover).appendSize(
                (any.calendar.get(Calendar.MONTH) + 1).toString() + "月",
                R.dimen.sp10
            )

            findViewById<TextView>(R.id.tvName).text = any.name
            findViewById<TextView>(R.id.tvDate).text = formatMillis(any.calendar.timeInMillis, "yyyy年MM月dd日")
            findViewById<TextView>(R.id.tvSubscribed).isSelected = any.isSubscribed
            if (type == FestivalType.QianQiu || type == FestivalType.JieQi) {
                val diff = CalendarUtils.getIntervalDays(Calendar.getInstance(), any.calendar)
                // A diff of 0 shows a fixed today label; any other value is highlighted in the
                // primary colour through the day-interval string.
                if (diff.toInt() == 0) {
                    findViewById<TextView>(R.id.tvDateCount).text = "今天"
                } else {
                    findViewById<TextView>(R.id.tvDateCount).setHighlightText(
                        R.string.note_festival_day_interval,
                        diff.toString(),
                        ContextCompat.getColor(context, R.color.alc_base_colorPrimary)
                    )
                }
                findViewById<TextView>(R.id.tvDateCount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSubscribed).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvDateCount).visibility = View.GONE
                findViewById<TextView>(R.id.tvSubscribed).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSubscribed).setText(if (any.isSubscribed) R.string.note_festival_subscribed else R.string.note_festival_subscribe)
            }
            findViewById<TextView>(R.id.tvSubscribed).setOnClickListener {
                mClickCallback(any, position)
            }
        }
    }

    fun setClickCallback(clickCallback: (NewFeast, Int) -> Unit) {
        mClickCallback = clickCallback
    }

    fun setType(type: FestivalType) {
        this.type = type
    }

}
