/*
 * The wedding letter (婚嫁书): the couple's names, the wedding day by the solar and the lunar
 * calendar, and the pillars of the wedding hour.
 */
package com.velviria.almanac.almanac.zeri.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.velviria.alg.lunar.Lunar
import java.util.Calendar

class HunjiashuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Each line() call adds its TextView as it is created, so the declaration order sets the order
     * on screen: names, solar date, lunar date, then hour.
     */
    private val tvNames = line(20f)
    private val tvSolar = line(16f)
    private val tvLunar = line(16f)
    private val tvTime = line(16f)

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.parseColor("#C8102E"))
    }

    /**
     * Each row spans the full width, with centred gold text on the red background set in init.
     */
    private fun line(size: Float) = TextView(context).also {
        it.textSize = size
        it.setTextColor(Color.parseColor("#FFD700"))
        it.gravity = Gravity.CENTER
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * solarDate and lunarDate are epoch milliseconds, read in the device's default time zone. The
     * lunar row converts lunarDate through Lunar.of, and the hour row uses marriageTime's cyclical
     * year, month, day and hour, or stays empty when marriageTime is null.
     */
    fun setData(nameMale: String?, nameFemale: String?, solarDate: Long, lunarDate: Long, marriageTime: Lunar?) {
        // A null name leaves its side of the heart empty.
        tvNames.text = "${nameMale ?: ""} ❤ ${nameFemale ?: ""}"
        val solar = Calendar.getInstance().apply { timeInMillis = solarDate }
        // Calendar.MONTH counts from 0, so a March date reads 2 and is shown as 3月.
        tvSolar.text = "公历 ${solar[Calendar.YEAR]}年${solar[Calendar.MONTH] + 1}月${solar[Calendar.DAY_OF_MONTH]}日"
        val lunar = Lunar.of(Calendar.getInstance().apply { timeInMillis = lunarDate })
        tvLunar.text = "农历 ${Lunar.getLunarYearGanzhi(lunar.lunarYear)}年${Lunar.getLunarMonthString(lunar.lunarMonth)}${Lunar.getLunarDay(lunar.lunarDay)}"
        tvTime.text = marriageTime?.let {
            "${Lunar.getCyclicalString(it.cyclicalYear)}年 ${Lunar.getCyclicalString(it.cyclicalMonth)}月 " +
                "${Lunar.getCyclicalString(it.cyclicalDay)}日 ${Lunar.getCyclicalString(it.cyclicalTime)}时"
        } ?: ""
    }
}
