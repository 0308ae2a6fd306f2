/*
 * Shows a full-width dialog along the bottom edge, with a guide image, a close icon and a button
 * that opens ShortcutGuide. Both buttons dismiss the dialog, but only the close icon calls the
 * listener from setOnClickCancelListener. That listener stays null unless a caller assigns it.
 */
package com.velviria.almanac.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcDialogWidgetShortcutBinding

import lc.ShortcutGuide

class WidgetShortcutDialog : BaseBindingDialog<AlcDialogWidgetShortcutBinding>() {

    private var onClickCancelListener: View.OnClickListener? = null


    companion object {
        fun create(): WidgetShortcutDialog {
            return WidgetShortcutDialog()
        }
    }

    fun getOnClickCancelListener(): View.OnClickListener? {
        return onClickCancelListener
    }

    fun setOnClickCancelListener(onClickCancelListener: View.OnClickListener?) {
        this.onClickCancelListener = onClickCancelListener
    }

    override fun initViews(binding: AlcDialogWidgetShortcutBinding) {
        Glide.with(requireContext())
                .asDrawable()
                .load(R.drawable.widget_img_shortcut_tips)
                .into(binding.ivOp)
        binding.ivClose.setOnClickListener {
            onClickCancelListener?.onClick(it)
            dismiss()
        }
        binding.btnSee.setOnClickListener {
            // This path never calls onClickCancelListener, unlike the close icon.
            ShortcutGuide(context).show()
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.run {
            // MATCH_PARENT width and BOTTOM gravity stretch the dialog across the lower edge of
            // the screen.
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            // Assigning the edited attributes back to the window applies the new size and gravity.
            dialog.window!!.attributes = this
        }
        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }


}
