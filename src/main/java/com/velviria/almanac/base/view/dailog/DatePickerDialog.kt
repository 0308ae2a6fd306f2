/*
 * Shows a dialog around a date-time picker that switches between solar (type 1) and lunar (type 2)
 * entry. The constructors set the window layout, pass dateOpts to the picker, and wire the
 * solar/lunar radio group and the Today, Cancel and Confirm buttons. show() loads the held
 * calendar field into the picker; showForDate() sets that field first. Confirm reads the picker
 * back, hands the values to OnDateSetListener and then dismisses.
 */
package com.velviria.almanac.base.view.dailog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.AlcWindowDatepickerBinding
import com.velviria.almanac.expansion.setOnClick
import lc.DialogHelper
import util.DensityUtil
import java.util.Calendar

/**
 * 通用阳历日期选择器，包含阴历
 */
class DatePickerDialog : Dialog {
    /**
     * Passed unchanged to the picker through setDateOpts; the two-argument constructor supplies
     * 1048320L.
     */
    private var dateOpts: Long
    /**
     * Bit 1 shows the solar button and bit 2 shows the lunar button, so the default 3 shows both.
     */
    private var typeFlags: Long
    /**
     * Date that show() loads into the picker; it starts as the current time and showForDate
     * replaces it.
     */
    private var calendar: Calendar
    private val listener: OnDateSetListener?
    private val viewBinding: AlcWindowDatepickerBinding

    constructor(context: Context, listener: OnDateSetListener?) : this(
        context,
        1048320L,
        listener
    )

    constructor(
        context: Context,
        dateOpts: Long,
        listener: OnDateSetListener?
    ) : this(context, dateOpts, 3L, listener)

    constructor(context: Context, dateOpts: Long, typeFlags: Long, listener: OnDateSetListener?) : super(context, R.style.AlmanacBaseDialog) {
        calendar = Calendar.getInstance()
        viewBinding = AlcWindowDatepickerBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // This side padding on the decor view, together with the MATCH_PARENT width set below,
        // leaves a 30dp margin on each side.
        val marginPadding = DensityUtil.dp2px(30)
        // 外部宽度实现平铺效果
        window?.decorView?.setPadding(marginPadding, 0, marginPadding, 0)

        val window = window
        val lp = window?.attributes
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER // 设置内容相对位置
            window.attributes = lp
        }

        setCanceledOnTouchOutside(false)
        setContentView(viewBinding.root)
        this.dateOpts = dateOpts
        viewBinding.pickerView.setDateOpts(dateOpts)
        this.listener = listener
        this.typeFlags = typeFlags
        // 1 为阳历，2 为阴历
        viewBinding.typeGroup.setOnCheckedChangeListener { _,  checkedId ->
            if (checkedId == R.id.btnSolar) {
                viewBinding .pickerView.setDateType(1)
            } else {
                viewBinding .pickerView.setDateType(2)
            }
        }
        // Example: typeFlags 2 gives isSolarShow false and isLunarShow true, so only the lunar
        // button is visible and it is pre-checked below.
        val isSolarShow = typeFlags and 1L == 1L
        val isLunarShow = typeFlags and 2L == 2L
        viewBinding.btnSolar.visibility = if (isSolarShow) View.VISIBLE else View.GONE
        viewBinding.btnLunar.visibility = if (isLunarShow) View.VISIBLE else View.GONE
        if (!isSolarShow && isLunarShow) {
            viewBinding.btnLunar.isChecked = true
        }
        // Switches to solar mode, then fills the picker with the current time (a lunar-only dialog
        // then converts it to lunar); Calendar.MONTH is zero-based, so March (2) becomes 3.
        viewBinding.btnToday.setOnClick {
            viewBinding.pickerView.dateType = 1
            viewBinding.btnSolar.isChecked = true
            val c = Calendar.getInstance()
            val y = c[Calendar.YEAR]
            val m = c[Calendar.MONTH] + 1
            val d = c[Calendar.DATE]
            val h = c[Calendar.HOUR_OF_DAY]
            val mm = c[Calendar.MINUTE]
            viewBinding.pickerView.setDateTime(y, m, d, h, mm)
            if (typeFlags and 3L == 2L) viewBinding.typeGroup.check(R.id.btnLunar)
        }
        viewBinding.btnCancel.setOnClick { dismiss() }
        viewBinding.btnConfirm.setOnClick { confirmSelection() }
    }

    /**
     * Reads whatever the picker shows in its current solar or lunar mode and passes it to the
     * listener, with week always null, then closes; with no listener it only closes.
     */
    private fun confirmSelection() {
        val dateType: Int = viewBinding.pickerView.dateType
        val year: Int = viewBinding.pickerView.year
        val month: Int = viewBinding.pickerView.monthOfYear
        val day: Int = viewBinding.pickerView.dayOfMonth
        val hour: Int = viewBinding.pickerView.hourOfDay
        val minute: Int = viewBinding.pickerView.minute
        listener?.onDateSet(viewBinding.pickerView, dateType, year, month, day, hour, minute, null)
        dismiss()
    }

    /**
     * 可传入默认显示时间
     *
     * @see show
     */
    fun showForDate(calendar: Calendar?) {
        // Null resets to now; otherwise only the instant is copied into the held calendar, so
        // later changes to the caller's object have no effect.
        if (calendar == null) {
            this.calendar = Calendar.getInstance()
        } else {
            this.calendar.timeInMillis = calendar.timeInMillis
        }
        show()
    }

    override fun show() {
        super.show()
        // Each show starts in solar mode; checking btnSolar fires the group listener when the
        // checked button changes.
        viewBinding.typeGroup.check(R.id.btnSolar)
        DialogHelper.onDialogShow(context)
        // Converts the held calendar into picker fields, shifting MONTH from zero-based to 1-12.
        val y = calendar[Calendar.YEAR]
        val m = calendar[Calendar.MONTH] + 1
        val d = calendar[Calendar.DATE]
        val h = calendar[Calendar.HOUR_OF_DAY]
        val mm = calendar[Calendar.MINUTE]
        viewBinding.pickerView.setDateTime(y, m, d, h, mm)
        // With only the lunar button visible, switch after loading so the solar date is converted.
        if (typeFlags and 3L == 2L) viewBinding.typeGroup.check(R.id.btnLunar)
    }

    /**
     * Receives the confirmed selection; dateType is the picker's mode at confirmation, 1 for solar
     * and 2 for lunar.
     */
    fun interface OnDateSetListener {
        fun onDateSet(
            view: DatePickerView?,
            dateType: Int,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int,
            hourOfDay: Int,
            minute: Int,
            week: String?
        )
    }
}
