/*
 * Shows a non-cancellable dialog that presents a duration given in seconds as minutes and seconds,
 * and reports the user's yes or no answer as a boolean to mZuoChanPauseListener. Neither button
 * dismisses the dialog, so what happens afterwards is left entirely to the listener.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgDialogPauseZuoChanBinding
import screen.ScreenUtils
import oms.mmc.util.OnViewClickListener

class ZuoChanPauseDialog(val second: Long) : BaseBindingDialog<SlgDialogPauseZuoChanBinding>() {

    var mZuoChanPauseListener: PauseListener? = null

    override fun initViews(binding: SlgDialogPauseZuoChanBinding) {
        // Integer division splits the seconds: 125 becomes "2" and "5", and 65 becomes "1" and "5"
        // because the seconds are not zero-padded.
        binding.vTvContent.text =
            getString(
                R.string.slg_zuochan_pause_time,
                (second / 60).toString(),
                (second % 60).toString()
            )
        binding.vTvNo.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View?) {
                // The no button sends false and the yes button sends true. Without a listener,
                // both clicks do nothing.
                mZuoChanPauseListener?.onConfirm(false)
            }

        })
        binding.vTvYes.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View?) {
                mZuoChanPauseListener?.onConfirm(true)

            }

        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = dialog.window?.attributes
        if (lp != null) {
            //设置对话框的宽为屏幕宽的80%
            lp.width = (ScreenUtils.getScreenWidth() * 0.8f).toInt()
            //对话框的高根据内容自适应
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            //设置对话框的重心
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
            //将属性应用到窗口
            dialog.window!!.attributes = lp
        }
        // Outside taps and the back key are blocked, so only the two buttons can lead to closing.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * One callback serves both buttons, and the Boolean tells them apart.
     */
    interface PauseListener {
        fun onConfirm(isConfirm: Boolean)
    }

}
