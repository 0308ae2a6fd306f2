/*
 * Shows a centred, title-less dialog at 90% of the screen width whose begin button forwards its
 * click to onBeginClickListener. Tapping outside closes it without any callback.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgDialogZhuangzhongTipBinding
import screen.ScreenUtils

class ZhuangZhongTipDialog : BaseBindingDialog<SlgDialogZhuangzhongTipBinding>() {
    var onBeginClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = dialog.window?.attributes
        if (lp != null) {
            lp.width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // CENTER already includes the CENTER_HORIZONTAL bits, so the combined gravity equals
            // Gravity.CENTER.
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
            dialog.window!!.attributes = lp
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: SlgDialogZhuangzhongTipBinding) {
        binding.btnBegin.setOnClick {
            // The dialog stays open after this call, so closing it is left to the listener or to a
            // tap outside.
            onBeginClickListener?.onClick(it)
        }
    }
}
