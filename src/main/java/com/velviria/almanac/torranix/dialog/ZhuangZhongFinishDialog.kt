/*
 * Shows a centred, title-less dialog at 90% of the screen width with a single OK button. initViews
 * wires the button to forward its click to onFinishClickListener and then close the dialog, so the
 * listener should be set before the user can tap.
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
import com.velviria.almanac.torranix.databinding.SlgDialogZhuangzhongFinishBinding
import screen.ScreenUtils

class ZhuangZhongFinishDialog : BaseBindingDialog<SlgDialogZhuangzhongFinishBinding>() {
    var onFinishClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = dialog.window?.attributes
        if (lp != null) {
            // On a 1080 px wide screen this gives 972 px, and toInt drops any fraction.
            lp.width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
            dialog.window!!.attributes = lp
        }
        // A tap outside dismisses the dialog without calling onFinishClickListener.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: SlgDialogZhuangzhongFinishBinding) {
        binding.btnOk.setOnClick {
            onFinishClickListener?.onClick(it)
            // Dismissal comes after the callback and runs even when no listener is set.
            dismiss()
        }
    }
}
