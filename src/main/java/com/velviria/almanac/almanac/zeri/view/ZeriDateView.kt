/*
 * The date block of a date-picking result card: the big day number with its month, the day label
 * (today, tomorrow, n days later), the lunar date and weekday, and the day's almanac lines (clash,
 * ganzhi, star god, day officer, lunar mansion) under the matter found. Weekend days (holidayType 1)
 * show the day number in red.
 */
package com.velviria.almanac.almanac.zeri.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

class ZeriDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tvDay = line(28f)
    private val tvDate = line(14f)
    private val tvWeek = line(14f)
    private val tvName = line(14f)
    private val tvDetail = line(12f)

    init {
        orientation = VERTICAL
    }

    private fun line(sizeSp: Float) = TextView(context).also {
        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        addView(it)
    }

    fun bind(
        dayText: String?,
        dateFormat: String?,
        dayLabel: String?,
        lunar: String?,
        weekText: String?,
        animal: String?,
        ganZhi: String?,
        chen: String?,
        jianChu: String?,
        holidayType: Int,
        showWeekBlock: Boolean,
        xiuText: String?,
        isYi: Boolean,
        name: String?,
    ) {
        tvDay.text = dayText
        tvDay.setTextColor(if (holidayType == 1) Color.parseColor("#E04F4C") else Color.parseColor("#333333"))
        tvDate.text = listOfNotNull(dateFormat, dayLabel).filter { it.isNotEmpty() }.joinToString(" ")
        tvWeek.visibility = if (showWeekBlock) VISIBLE else GONE
        tvWeek.text = listOfNotNull(lunar, weekText).joinToString(" ")
        tvName.text = (if (isYi) "宜 " else "忌 ") + (name ?: "")
        tvName.setTextColor(if (isYi) Color.parseColor("#E04F4C") else Color.parseColor("#01832B"))
        tvDetail.text = listOfNotNull(animal, ganZhi, chen, jianChu, xiuText).joinToString("\n")
    }
}
