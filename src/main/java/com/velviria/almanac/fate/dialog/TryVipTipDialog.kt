/*
 * Shows a centered, non-cancelable VIP offer dialog for a product that newInstance stores in the
 * arguments under "Data". onCreateDialog sizes the window, and initViews fills in the formatted
 * price and wires the icon to the host's listener; closing dismisses the dialog and finishes the
 * host activity.
 */
package com.velviria.almanac.fate.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FateVIPProduct
import com.velviria.almanac.fate.databinding.FateDialogTryVipBinding
import com.velviria.almanac.fragment.BaseBindingDialog
import analytics.Analytics
import screen.ScreenUtils

/**
 * VIP 提示弹框
 */
class TryVipTipDialog : BaseBindingDialog<FateDialogTryVipBinding>() {

    /**
     * Set by the host; if it is null, tapping the icon does nothing.
     */
    var onBtnClickListener: OnBtnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            // The width is 90% of the screen width, so a 1080-pixel screen gives 972.
            width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            dialog.window!!.attributes = this
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun initViews(binding: FateDialogTryVipBinding) {
        setCancelable(false)
        // The product is null when none was passed, and then formatPrice reaches the format string
        // as null.
        val product =  arguments?.getSerializable("Data") as FateVIPProduct?
        binding.tvDesc.text = getString(R.string.fate_keep_dialog_desc, product?.formatPrice)
        binding.ivIcon.setOnClick {
            onBtnClickListener?.onButtonClick()
        }
        binding.ivClose.setOnClickListener {
            Analytics.onEvent(context, "V614_welcome_yunshi_pop_close")
            this.dismiss()
            // Closing ends the hosting activity as well as the dialog.
            activity?.finish()
        }
    }

    interface OnBtnClickListener {
        fun onButtonClick()
    }

    companion object {
        fun newInstance(product: FateVIPProduct?): TryVipTipDialog {
            val args = Bundle()
            args.putSerializable("Data", product)
            val fragment = TryVipTipDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
