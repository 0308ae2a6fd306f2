/*
 * Shows the expiry notice for a fu or deng offering. The caller sets the end time and type before
 * showing it. initView then chooses the title, message and button text by whether that end time is
 * still in the future. The button opens the matching activity and logs a click event. The dialog
 * fills the window, has no background of its own and is not dismissed by touching outside.
 */
package com.velviria.almanac.qifu.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.QiFuDengActivity
import com.velviria.almanac.qifu.activity.QiFuDalroZaActivity
import com.velviria.almanac.qifu.databinding.QifuGongfengOverdueDialogBinding
import java.util.Calendar
import analytics.Analytics
import calendar.CalendarUtils

class GongfengOverDueDialog : BaseFragmentDialog<QifuGongfengOverdueDialogBinding>() {
    /**
     * End time in milliseconds, compared with the current time; the default of 0 always counts as
     * expired.
     */
    var mEndTime: Long = 0
    /**
     * "fu" selects the fu branch, and any other value takes the deng branch.
     */
    var mType: String = "fu"

    override val background: Int
        get() = TRANSPARENT
    override val dialogWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT
    override val dialogHeight: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that initDialog, which runs later, reads false.
        isTouchOutside = false
        super.onCreate(savedInstanceState)
    }

    /**
     * initView reads mEndTime and mType only once, so both setters must be called before the view
     * is created.
     */
    fun setEndTime(endTime: Long) {
        mEndTime = endTime
    }

    fun setType(type: String) { //fu,deng
        mType = type
    }

    override fun bindView(inflater: LayoutInflater): QifuGongfengOverdueDialogBinding {
        return QifuGongfengOverdueDialogBinding.inflate(inflater)
    }

    override fun initListener(binding: QifuGongfengOverdueDialogBinding) {
        binding.qifuClose.setOnClickListener {
            hiddenSoftKeyBoard()
            dismiss()
        }
        binding.qifuButton.setOnClickListener {
            // Any type other than "fu" launches QiFuDengActivity. Both paths log the same event
            // name with a different label. Nothing is launched when the fragment has no activity
            // or createLauncher returns null.
            if (mType == "fu") {
                activity?.let {
                    createLauncher(it, QiFuDalroZaActivity::class.java, -1, 10087)?.let {
                        it.launch()
                    }
                }
                Analytics.logEventWithLabel(context, "V213_qifu_pingpin_overdue_click", "符")
            } else {
                activity?.let {
                    createLauncher(it, QiFuDengActivity::class.java, -1, 10087)?.let {
                        it.launch()
                    }
                }
                Analytics.logEventWithLabel(context, "V213_qifu_pingpin_overdue_click", "燈")
            }
        }
    }

    override fun initView(binding: QifuGongfengOverdueDialogBinding) {
        //防 过期弹窗 show
        Analytics.logEvent(context, "V213_qifu_pingpin_overdue_show")
        if (mType == "fu") {
            binding.qifuTitle.text = getString(R.string.qifu_gongfeng_text11)

            // Example: an end time later than now shows the days-left text built from
            // CalendarUtils.getDaysLeft(mEndTime). An end time equal to now or earlier shows the
            // expired text and a different button label.
            if (mEndTime > Calendar.getInstance().timeInMillis) {
                //已激活
                binding.qifuTv1.text = getString(R.string.qifu_gongfeng_text36, CalendarUtils.getDaysLeft(mEndTime).toString())
                binding.qifuButton.text = getString(R.string.qifu_gongfeng_text15)

            } else {
                binding.qifuTv1.text = getString(R.string.qifu_gongfeng_text37)
                binding.qifuButton.text = getString(R.string.qifu_gongfeng_text34)
            }
        } else {
            binding.qifuTitle.text = activity?.getString(R.string.qifu_gongfeng_text12)
            if (mEndTime > Calendar.getInstance().timeInMillis) {
                //已激活
                binding.qifuTv1.text = getString(R.string.qifu_gongfeng_text16, CalendarUtils.getDaysLeft(mEndTime).toString())
                binding.qifuButton.text = getString(R.string.qifu_gongfeng_text14)
            } else {
                binding.qifuTv1.text = getString(R.string.qifu_gongfeng_text37)
                binding.qifuButton.text = getString(R.string.qifu_gongfeng_text35)
            }
        }
    }
}
