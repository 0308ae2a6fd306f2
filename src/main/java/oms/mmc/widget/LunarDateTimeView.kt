package oms.mmc.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.base.view.dailog.buildCalendar
import java.util.Calendar

/**
 * A birth date-time entry: a solar/lunar switch over year, month, day, hour and minute wheels.
 * The listener gets the solar date (month from 1), whether it was entered as lunar
 * (calendarType 1) and the entry as text.
 */
class LunarDateTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface OnDateSetListener {
        fun onDateSet(
            view: LunarDateTimeView?,
            calendarType: Int,
            year: Int,
            month: Int,
            day: Int,
            hour: Int,
            minute: Int,
            text: String?,
            shichen: Boolean
        )
    }

    val picker = DatePickerView(context)

    init {
        orientation = VERTICAL
        val group = RadioGroup(context).apply { orientation = HORIZONTAL }
        val solar = RadioButton(context).apply { id = generateViewId(); text = "公历"; isChecked = true }
        val lunar = RadioButton(context).apply { id = generateViewId(); text = "农历" }
        group.addView(solar)
        group.addView(lunar)
        group.setOnCheckedChangeListener { _, checkedId -> picker.setDateType(if (checkedId == lunar.id) 2 else 1) }
        addView(group)
        addView(picker)
    }

    /** Shows the first day of this year. */
    fun setDefaultYear(year: Int) {
        picker.setDateTime(year, 1, 1, 0, 0)
    }

    /** Hands the entry to the listener; nothing when it is outside the picker's years. */
    fun dispatchDateSet(listener: OnDateSetListener?) {
        val type = picker.dateType
        val solar = buildCalendar(type, picker.year, picker.monthOfYear, picker.dayOfMonth, picker.hourOfDay, picker.minute, null) ?: return
        val text = if (type == 2) {
            "农历${picker.year}年${picker.monthOfYear}月${picker.dayOfMonth}日 ${picker.hourOfDay}时"
        } else {
            "${picker.year}年${picker.monthOfYear}月${picker.dayOfMonth}日 ${picker.hourOfDay}时"
        }
        listener?.onDateSet(
            this, if (type == 2) 1 else 0,
            solar[Calendar.YEAR], solar[Calendar.MONTH] + 1, solar[Calendar.DAY_OF_MONTH],
            picker.hourOfDay, picker.minute, text, true
        )
    }
}
