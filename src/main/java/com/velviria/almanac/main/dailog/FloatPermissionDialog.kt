/*
 * Floating-window permission prompt built on BaseBindingDialog: onCreateDialog supplies a
 * title-less centered window and initViews wires the binding's views. The swipe animation view and
 * the confirm button both forward to the same onFloatDialogListener callback, which leaves the
 * actual permission request to the caller. The close icon only dismisses.
 */
package com.velviria.almanac.main.dailog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import com.velviria.almanac.expansion.clickNoRepeat
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.glide.loadSvga
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainDialogFloatPermissionBinding
import screen.ScreenUtils

/**
 * 悬浮权限申请弹窗
 *
 */
class FloatPermissionDialog : BaseBindingDialog<MainDialogFloatPermissionBinding>() {

    /**
     * Set by the caller before the user taps; while it is null, the grant and confirm taps do
     * nothing.
     */
    var onFloatDialogListener: OnFloatDialogListener? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.apply {
            val p = attributes
            if (p != null) {
                // Width is 80% of the screen width truncated to Int, so a 1080 px screen gives 864
                // px.
                p.width = (ScreenUtils.getScreenWidth() * 0.8f).toInt()
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT
                p.gravity = Gravity.CENTER
                dialog.window!!.attributes = p
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun initViews(binding: MainDialogFloatPermissionBinding) {
        binding.ivClose.clickNoRepeat { dismiss() }
        binding.scGrant.loadSvga("base_finger_swipe.svga")
        binding.scGrant.clickNoRepeat {
            onFloatDialogListener?.onAction()
        }
        binding.btnConfirm.clickNoRepeat {
            onFloatDialogListener?.onAction()
        }
        // The scale animation is started once on the confirm button when the views are set up.
        val feedBackAnim = AnimationUtils.loadAnimation(context, R.anim.base_scale_anim)
        binding.btnConfirm.startAnimation(feedBackAnim)
    }

    interface OnFloatDialogListener {
        fun onAction()
    }

    companion object {
        fun newInstance(): FloatPermissionDialog {
            return FloatPermissionDialog()
        }
    }
}
