/*
 * Shows a non-cancellable result dialog whose text is built from the constructor's time and minute
 * values, with share and close buttons that report to mZuoChanFinishListener. initViews fills the
 * text first so the share button can send exactly what is displayed. The close button only calls
 * onClose and leaves dismissal to the listener.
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
import com.velviria.almanac.torranix.databinding.SlgDialogFinishZuoChanBinding
import screen.ScreenUtils
import oms.mmc.util.OnViewClickListener

class ZuoChanFinishDialog(val time:Int,val minute:Int) : BaseBindingDialog<SlgDialogFinishZuoChanBinding>() {

    var mZuoChanFinishListener: FinishListener? = null

    override fun initViews(binding: SlgDialogFinishZuoChanBinding) {
        // Both numbers go into slg_format_zuochan_time as strings, so their placement and wording
        // come from that resource.
        binding.vTvContent.text = getString(R.string.slg_format_zuochan_time, time.toString(), minute.toString())
        binding.vTvShare.setOnClickListener(object :OnViewClickListener(){
            override fun onViewClick(v: View?) {
                // The text is read back from the view, so the shared string is the formatted
                // content as shown.
                mZuoChanFinishListener?.onShare(binding.vTvContent.text.toString())
            }

        })
        binding.vIvClose.setOnClickListener(object :OnViewClickListener(){
            override fun onViewClick(v: View?) {
                mZuoChanFinishListener?.onClose()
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
        // Outside taps and the back key are blocked, so the dialog closes only through whatever
        // the listener does.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    interface FinishListener{
        fun onShare(text:String)
        fun onClose()
    }
}
