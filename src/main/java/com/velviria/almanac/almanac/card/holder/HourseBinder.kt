/*
 * The day line card of the huangli list: the solar date with its week day, and the lunar date with
 * the year, month and day pillars of the item's AlmanacData. A plain two-line text card.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.sizing.FloatHolder
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

class HourseBinder : ItemViewBinder<HourseBinder.HourseItem, RecyclerHolder>() {

    class HourseItem(var almanacData: AlmanacData? = null, size: Float = 0f) : FloatHolder(size) {
        fun withData(data: AlmanacData?): HourseItem {
            almanacData = data
            return this
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val view = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: HourseItem) {
        val data = item.almanacData ?: return
        (holder.itemView as TextView).text =
            "${data.solarYear}-${data.solarMonth + 1}-${data.solarDay} ${data.weekCNStr}\n" +
                "${data.lunarMonthStr}${data.lunarDayStr} ${data.cyclicalYearStr}年 ${data.cyclicalMonthStr}月 ${data.cyclicalDayStr}日"
    }
}
