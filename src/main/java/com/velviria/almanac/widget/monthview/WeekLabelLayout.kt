package com.velviria.almanac.widget.monthview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The weekday header over a month grid: one equal-width label a day, each in its own colour.
 */
class WeekLabelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    class WeekLabel {
        @JvmField
        var text: String? = null

        /** Colour resource of the label; 0 keeps the default colour. */
        @JvmField
        var colorRes: Int = 0
    }

    fun setLabels(labels: Array<WeekLabel>) {
        removeAllViews()
        for (label in labels) {
            val view = TextView(context)
            view.gravity = Gravity.CENTER
            view.text = label.text
            if (label.colorRes != 0) view.setTextColor(ContextCompat.getColor(context, label.colorRes))
            addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
