/*
 * Shows a full-screen form that collects a name, a gender and a birthday, and sends them as a
 * "contact" RecordModel through PayHeaderBuilder. initListener logs a show event and wires three
 * controls. Close hides the keyboard and dismisses. The birthday button opens a DatePickerDialog
 * that reports to BirthdayPickerListener. The add button passes the typed name and a gender code
 * to addUserFile. addUserFile checks the name, the birthday and that the birth date is not in the
 * future. It then locks the button and sends the request. A non-empty reply publishes the model as
 * the current record, closes the form and opens GongpinGuideDialog.
 */
package com.velviria.almanac.qifu.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvavan.pay.PayLauncher
import com.talvavan.pay.PayToaster
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuGongfengNameDialogBinding
import com.velviria.almanac.util.res.ToastUtil
import com.velviria.almanac.utils.Utils
import app.vip.RecordManager
import analytics.Analytics
import oms.mmc.util.DeviceUtils
import oms.mmc.widget.DatePickerDialog
import java.util.Calendar

class QifuUserDialog : BaseFragmentDialog<QifuGongfengNameDialogBinding>() {

    /**
     * 生辰時間
     */
    internal var mBirthday: String? = null
    internal var mIsSolar = 0
    /**
     * The chosen birth date; used both for the future-date check and for the formatted birthday in
     * the model.
     */
    internal var mBirthdayCal: Calendar? = null

    /**
     * 是否精確到時辰
     */
    internal var mAccurateToTime = false

    override val background: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun bindView(inflater: LayoutInflater): QifuGongfengNameDialogBinding {
        return QifuGongfengNameDialogBinding.inflate(inflater)
    }

    override val dialogHeight: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val dialogWidth: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initData() {
    }

    override fun initView(view: QifuGongfengNameDialogBinding) {
    }

    override fun initListener(view: QifuGongfengNameDialogBinding) {
        // Logged each time the listeners are set up, which is when the form is shown.
        Analytics.onEvent(context, "V213_qifu_user_show")
        view.vImageClose.setOnClickListener { // 關閉頁面
            hiddenSoftKeyBoard()
            dismiss()
        }
        view.vTvAddUserFile.setOnClickListener { // 添加到檔案中
            // Gender is 1 only when vRbMale is checked; any other state gives 0.
            addUserFile(
                view.vEdtName.text.toString(),
                if (view.vRgGenderBox.checkedRadioButtonId == R.id.vRbMale) 1 else 0
            )
        }
        view.vTvChooseBirthday.setOnClickListener { // 選擇公曆日期
            // Focus is cleared and the keyboard hidden first, so the keyboard does not sit over
            // the picker.
            view.vEdtName.clearFocus()
            hiddenSoftKeyBoard()
            val picker = DatePickerDialog(context, 1985, BirthdayPickerListener(this))
            picker.setCancelable(false)
            picker.showAtLocation(view.root, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * 添加到檔案中
     */
    fun addUserFile(name: String?, gender: Int) {

        // isNullOrEmpty lets a name made only of spaces through.
        if (name.isNullOrEmpty()) {
            ToastUtil.show(
                AlmanacApplication.instance,
                getString(R.string.qifu_gongfeng_text25)
            )
            return
        }
        if (mBirthday.isNullOrEmpty()) {
            ToastUtil.show(
                AlmanacApplication.instance,
                getString(R.string.qifu_gongfeng_text26)
            )
            return
        }

        // A null mBirthdayCal gives 0, which is never later than now, so the check passes. A
        // birthday set to tomorrow gives endTime > beginTime, which shows the toast and stops.
        val endTime = if (mBirthdayCal == null) 0L else mBirthdayCal!!.timeInMillis
        val beginTime = Calendar.getInstance().timeInMillis
        if (endTime > beginTime) {
            val str = context?.resources?.getString(R.string.qifu_gongfeng_text29)
            ToastUtil.show(context, str)
            return
        }
        // The button is relabeled and made unclickable before the request, so repeated taps do not
        // send duplicate records.
        val addLabel = viewBinding.vTvAddUserFile.text
        viewBinding.vTvAddUserFile.text = getString(R.string.qifu_gongfeng_text30)
        viewBinding.vTvAddUserFile.isClickable = false
        val model = RecordModel()
        model.name = name
        // isSolar is always true; isDefaultHour is the inverse of mAccurateToTime.
        model.isSolar = true
        model.isMale = gender == 1
        model.isDefaultHour = !mAccurateToTime
        model.timezone = PayLauncher.defaultTimezone()
        // birStr is null when no calendar date was chosen.
        val birStr = mBirthdayCal?.let { PayLauncher.formatDate(it.timeInMillis) }
        model.birthday = birStr
        PayHeaderBuilder.request(
            activity,
            "QifuUserDialog",
            DeviceUtils.encode(Utils.getChannel()),
            null,
            "contact",
            model
        ) {
            // Only a non-empty reply counts as success; an empty one leaves the form open with no
            // message.
            if (!TextUtils.isEmpty(it)) {
                val content = "檔案添加成功"
                PayToaster.show(activity, content)
                Analytics.onEvent(
                    context,
                    "V213_qifu_user_add_click",
                    content
                )
                // The same model object that was sent becomes the current record.
                RecordManager.instance.currentRecord.value = model
                hiddenSoftKeyBoard()
                dismiss()
                // The guide is shown through the activity's fragment manager and is skipped when
                // the activity is null.
                GongpinGuideDialog().let { dialog ->
                    activity?.also { dialog.show(it.supportFragmentManager) }
                }
            } else {
                viewBinding.vTvAddUserFile.text = addLabel
                viewBinding.vTvAddUserFile.isClickable = true
            }
        }
    }
}
