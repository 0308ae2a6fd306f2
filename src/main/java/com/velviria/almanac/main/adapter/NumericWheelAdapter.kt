/*
 * Feeds a wheel picker the numbers from minValue to maxValue (0 to 59 unless changed). Each is
 * drawn as two-digit bold text, centred at 28dip.
 */
package com.velviria.almanac.main.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import oms.mmc.widget.wheel.BaseWheelTextAdapter

class NumericWheelAdapter(context: Context) : BaseWheelTextAdapter(context) {

    private var minValue = 0
    private var maxValue = 59

    override fun getItemsCount(): Int {
        // The range is inclusive at both ends: 0 to 59 gives 60 items.
        return maxValue - minValue + 1
    }

    override fun configureTextView(view: TextView?) {
        view?.setTextColor(getTextColor())
        view?.gravity = Gravity.CENTER
        view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
        view?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
    }

    // 不足两位时补0
    override fun getItemText(index: Int): CharSequence? {
        // Indexes outside the range give null. Single digits get a leading zero, so 7 becomes
        // "07".
        return if (index in 0 until getItemsCount()) {
            val value = minValue + index
            if (value < 10) "0$value" else value.toString()
        } else {
            null
        }
    }

    fun setMaxValue(max: Int) {
        // Both the changed and the invalidated events are sent after the maximum changes. For
        // example, setMaxValue(23) leaves 24 items, "00" to "23".
        maxValue = max
        notifyDataChangedEvent()
        notifyDataInvalidatedEvent()
    }
}
