/*
 * Collects a name, gender and birth date in a full-screen white dialog and saves them as a new
 * user record through FateUserViewModel. Tapping the birthday field opens a LunarTimePickerDialog,
 * and its callback stores the chosen date in mBirthday, mBirthdayCal and isDefaultHour. The
 * confirm button runs addUserFile, which reads that state, checks it and calls addRecord. The
 * button stays disabled while saving; the observer on viewModel.result either dismisses the dialog
 * or turns the button back on.
 */
package com.velviria.almanac.fate.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateDialogAddUserFileBinding
import com.velviria.almanac.fate.viewModel.FateUserViewModel
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.ToastUtil
import calendar.CalendarUtils
import oms.mmc.widget.LunarTimePickerDialog
import java.util.Calendar

class FateAddUserFileDialog : BaseFragmentDialog<FateDialogAddUserFileBinding>() {

    /**
     * Set from the picker's precision flag but never read in this class; isDefaultHour carries the
     * same choice to addRecord.
     */
    private var mAccurateToTime = false // 精确到时间
    private var mBirthday: String? = null
    private var mBirthdayCal: Calendar? = null
    /**
     * Set to 1 when the picker reports type 0 and to 0 otherwise.
     */
    private var mIsSolar = 0

    private var timePickerDialog: LunarTimePickerDialog? = null

    // 用户未选择具体时间，使用默认时间
    private var isDefaultHour = true;

    private val viewModel by viewModels<FateUserViewModel>()

    override val background: Int
        get() = Color.WHITE

    override val dialogHeight: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val dialogWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initData() {
    }

    override fun initView(view: FateDialogAddUserFileBinding) {

    }


    fun addUserFile(userName: String?, gender: Int) {
        // trim().isBlank() also rejects names made only of spaces, such as "   ".
        if (userName.isNullOrEmpty() || userName.trim().isBlank()) {
            ToastUtil.show(AlmanacApplication.instance, getString(R.string.fateAddUserFileNoneNameTip))
            return
        }

        if (Utils.containsEmoji(userName)) {
            ToastUtil.show(AlmanacApplication.instance, getString(R.string.fateAddUserFileEmojiTip))
            return
        }


        // mBirthday is set only in the picker callback, so a save is blocked until a past date has
        // been chosen.
        if (mBirthday.isNullOrEmpty()) {
            ToastUtil.show(AlmanacApplication.instance, getString(R.string.fateAddUserFileNoneBirthdayTip))
            return
        }

        // The checks run in order and stop at the first failure: today, then this calendar year,
        // then any later time.
        if (CalendarUtils.isToday(mBirthdayCal)) {
            ToastUtil.show(
                context,
                context?.resources?.getString(R.string.fateAddUserFileBirthdayToday)
            )
            return
        }
        if (mBirthdayCal?.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            ToastUtil.show(
                context,
                "无法添加本年生日的用戶檔案"
            )
            return
        }
        // A null calendar counts as 0 millis and passes this check.
        if ((mBirthdayCal?.timeInMillis?:0L) >= Calendar.getInstance().timeInMillis) {
            ToastUtil.show(
                context,
                context?.resources?.getString(R.string.fateAddUserFileBirthdayToHight)
            )
            return
        }
        // Disabling the button until the result observer runs stops repeated saves of the same
        // record.
        viewBinding.tvConfirm.text = getString(R.string.fateAddUserFileSaveing)
        viewBinding.tvConfirm.isClickable = false
        viewModel.addRecord(
            userName.trim(),
            if (gender == 1) "male" else "female",
            mBirthdayCal,
            isDefaultHour
        )
    }

    fun showDatePicker(context: Context?, view: View) {
        // The picker is built once and reused. Its lambda keeps the context passed on the first
        // call.
        if (timePickerDialog == null) {
            timePickerDialog = LunarTimePickerDialog(
                requireContext(),
                1985
            ) { _, date, year, month, day, hour, min, _, isPrecise ->
                val now = Calendar.getInstance()
                // choose keeps the current minutes, seconds and millis; only year, month, day and
                // hour are replaced. The picker's month starts at 1, so it is reduced by one for
                // Calendar.
                val choose = Calendar.getInstance()
                choose.set(Calendar.YEAR, year)
                choose.set(Calendar.MONTH, month - 1)
                choose.set(Calendar.DAY_OF_MONTH, day)
                choose.set(Calendar.HOUR_OF_DAY, hour)
                // A future pick only shows a toast and leaves the earlier selection as it was.
                if (now.timeInMillis < choose.timeInMillis) {
                    ToastUtil.show(
                        context,
                        getString(R.string.fateAddUserFileBirthdayToHight)
                    )
                } else {
                    mAccurateToTime = isPrecise
                    // 选择器类型为0时记为阳历
                    mIsSolar = if (date == 0) 1 else 0
                    // Pads month, day, hour and minute to two digits, so 1985, 3, 7, 9, 5 becomes
                    // "198503070905".
                    mBirthday =
                        "$year${if (month < 10) "0$month" else month}${if (day < 10) "0$day" else day}${if (hour < 10) "0$hour" else hour}${if (min < 10) "0$min" else min}"
                    mBirthdayCal = choose
                    var timeStr = "$hour" + "時"
                    isDefaultHour = false
                    // Without a precise time, the label shows fateNotClearTime in place of the
                    // hour.
                    if (!isPrecise) {
                        isDefaultHour = true
                        timeStr = resources.getString(R.string.fateNotClearTime)
                    }
                    viewBinding.vTvChooseBirthday.text = "$year" + "年" + month + "月" + day + "日" + timeStr
                }
            }
            timePickerDialog?.setCancelable(true)
        }

        timePickerDialog?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    override fun bindView(inflater: LayoutInflater): FateDialogAddUserFileBinding {
        return  FateDialogAddUserFileBinding.inflate(inflater)
    }

    override fun initListener(view: FateDialogAddUserFileBinding) {
        // Removing earlier observers first keeps a repeated initListener from handling each result
        // twice.
        viewModel.result.removeObservers(this)
        viewModel.result.observe(
            this
        ) {
            // A null result is handled like false and turns the confirm button back on.
            if (it == true) {
                ToastUtil.show(
                    AlmanacApplication.instance,
                    getString(R.string.fateAddUserFileSuccessTip)
                )
                dismiss()
                return@observe
            }
            viewBinding.tvConfirm.text = getString(R.string.base_dialog_confirm)
            viewBinding.tvConfirm.isClickable = true
        }
        view.vImageClose.setOnClickListener {
            hiddenSoftKeyBoard()
            dismiss()
        }
        view.tvCancel.setOnClickListener {
            dismiss()
        }
        view.tvConfirm.setOnClickListener {
            // The name and gender are read when the button is tapped, not when they are edited.
            addUserFile(view.vEdtName.text.toString(),if(view.vRgGenderBox.checkedRadioButtonId == R.id.vRbMale)  1 else 0)
        }

        view.vTvChooseBirthday.setOnClickListener {
            // Clearing focus and hiding the keyboard keeps it from covering the bottom-anchored
            // picker.
            view.vEdtName.clearFocus()
            hiddenSoftKeyBoard()
            showDatePicker(activity, view.root)
        }
    }
}
