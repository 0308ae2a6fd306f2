package com.velviria.almanac.qifu.dialog

import oms.mmc.widget.DatePickerDialog
import java.util.Calendar

/** Takes the solar birth date picked in QifuUserDialog's picker into the form and shows it. */
class BirthdayPickerListener(private val dialog: QifuUserDialog) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(year: Int, month: Int, day: Int) {
        val cal = Calendar.getInstance()
        cal.set(year, month - 1, day, 0, 0, 0)
        dialog.mBirthdayCal = cal
        dialog.mIsSolar = 1
        dialog.mAccurateToTime = false
        dialog.mBirthday = String.format("%04d-%02d-%02d", year, month, day)
        dialog.viewBinding.vTvChooseBirthday.text = dialog.mBirthday
    }
}
