/*
 * Lets the user choose how a reminder repeats, either every day or on chosen weekdays, for the
 * reminder type passed in through newInstance. initViews reads the stored mode and day set from
 * NotificationHelper, shows the matching state and builds one toggle per weekday. Taps on a mode
 * are saved at once and reported to onModeSelectListener. The weekday toggles are only written
 * back by saveWeek when the dialog is dismissed.
 */
package com.velviria.almanac.main.dailog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.velviria.almanac.base.ext.dp
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.clickNoRepeat
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainDialogRepeatModeBinding
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.res.ResourceUtils
import screen.ScreenUtils

/**
 * 提醒重复设置弹窗
 *
 */
class RemindRepeatModeDialog : BaseBindingDialog<MainDialogRepeatModeBinding>() {
    /**
     * Reminder type key read from the TYPE argument; every NotificationHelper read and write uses
     * it, and it falls back to 0 when there are no arguments.
     */
    private var currentType = 0

    var onModeSelectListener: OnModeSelectListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.apply {
            val p = attributes
            if (p != null) {
                p.width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT
                p.gravity = Gravity.CENTER
                dialog.window!!.attributes = p
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Days are saved on every dismissal, whatever mode is active, so days picked in custom
        // mode stay stored after switching back to every day.
        saveWeek()
        super.onDismiss(dialog)
    }

    override fun initViews(binding: MainDialogRepeatModeBinding) {
        currentType = arguments?.getInt("TYPE", 0) ?: 0
        // switchSelect runs before the week row has children; it only toggles the row's
        // visibility, and initWeek fills the row afterwards.
        switchSelect(NotificationHelper.instance.getRemindRepeat(currentType))
        binding.ivClose.clickNoRepeat {
            dismiss()
        }
        binding.llEvery.clickNoRepeat {
            switchSelect(0)
            NotificationHelper.instance.setRemindRepeat(currentType, 0)
            onModeSelectListener?.onModeSelected(0)
        }
        binding.llCustom.clickNoRepeat {
            switchSelect(1)
            NotificationHelper.instance.setRemindRepeat(currentType, 1)
            onModeSelectListener?.onModeSelected(1)
        }
        initWeek()
    }

    private fun initWeek() {
        val weeks = NotificationHelper.instance.getWeekNotify(currentType)
        val weekStr = ResourceUtils.getStringArray(R.array.alc_week_short)
        var index = 0
        weekStr.forEach {
            // Views are added in array order, so a child's position in llWeek equals the day index
            // used by getWeekNotify and saveWeek; the view at index 6 gets no right margin.
            val lp = LinearLayout.LayoutParams(30f.dp, 30f.dp)
            lp.rightMargin = if (index == 6) 0 else 10f.dp
            val tv = TextView(context).apply {
                text = it
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.main_selector_week)
                isSelected = weeks?.contains(index) == true
                clickNoRepeat {
                    val selects: ArrayList<Int> = arrayListOf()
                    val weekCounts = getViewBinding()?.llWeek?.childCount ?: 0
                    for (i in 0 until weekCounts) {
                        if (getViewBinding()?.llWeek?.getChildAt(i)?.isSelected == true) {
                            selects.add(i)
                        }
                    }
                    // Refuses to clear the last selected day. With days 0 and 3 selected, tapping
                    // 3 deselects it, but tapping 0 next finds one selection that is itself and
                    // shows a toast instead.
                    if (selects.size <= 1 && isSelected) {
                        ToastUtils.show("至少选择一天")
                    } else {
                        isSelected = !isSelected
                    }
                }
            }
            getViewBinding()?.llWeek?.addView(tv, lp)
            index += 1
        }
    }

    private fun saveWeek() {
        // Scans the row the same way the click handler does and stores the selected positions as
        // the weekday list.
        val selects: ArrayList<Int> = arrayListOf()
        val weekCounts = getViewBinding()?.llWeek?.childCount ?: 0
        for (i in 0 until weekCounts) {
            if (getViewBinding()?.llWeek?.getChildAt(i)?.isSelected == true) {
                selects.add(i)
            }
        }
        NotificationHelper.instance.setWeekNotify(currentType, selects)
    }

    /**
     * A value of 0 selects the every-day icon and hides the tips and week row; any other value is
     * treated as custom and shows them.
     */
    private fun switchSelect(type: Int) {
        if (type == 0) {
            getViewBinding()?.ivEvery?.isSelected = true
            getViewBinding()?.ivCustom?.isSelected = false
            getViewBinding()?.tvTips?.isVisible = false
            getViewBinding()?.llWeek?.isVisible = false
        } else {
            getViewBinding()?.ivEvery?.isSelected = false
            getViewBinding()?.ivCustom?.isSelected = true
            getViewBinding()?.tvTips?.isVisible = true
            getViewBinding()?.llWeek?.isVisible = true
        }
    }

    interface OnModeSelectListener {
        /**
         * 类型被选中
         *
         * @param type 0：每天，1：自定义
         */
        fun onModeSelected(type: Int)
    }

    companion object {
        /**
         * The type travels in the arguments bundle so initViews can read it.
         */
        fun newInstance(type: Int): RemindRepeatModeDialog {
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            val f = RemindRepeatModeDialog()
            f.arguments = bundle
            return f
        }
    }
}
