/*
 * Base frameless dialog fragment: subclasses supply the content view and a width and height.
 * initView styles the dialog window before the content view is returned. show, cancel and dismiss
 * report either success or the caught exception to an optional DialogCallback instead of throwing.
 */
package com.velviria.almanac.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.dialog2.DialogCallback
import com.velviria.almanac.base.R

abstract class BaseFragmentDialog : DialogFragment() {
    /**
     * Must be set before show is called to receive the show result.
     */
    var statusListener: DialogCallback? = null

    abstract fun getDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    abstract fun getDialogWidth(): Int

    abstract fun getDialogHeight(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // By the time onCreateView runs, DialogFragment has already created the dialog, so the
        // window can be styled here, before the subclass builds its view.
        initView()

        return getDialogView(inflater, container, savedInstanceState)
    }

    protected open fun initView() {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_round_corner_bg)

        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams: WindowManager.LayoutParams? = dialog?.window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        // Sizes are in pixels, or one of the ViewGroup constants for wrap or match. For example,
        // returning 600 gives a window 600px tall. getDialogHeight may be called up to three
        // times, so it should return the same value each time.
        if (getDialogHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (getDialogHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams?.height = getDialogHeight()
        }
        // Width follows the same rules as height.
        if (getDialogWidth() == ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (getDialogWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams?.width = getDialogWidth()
        }
        dialog?.window?.attributes = layoutParams
    }

    /**
     * The callback receives true after a successful show, or false together with the exception.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
            statusListener?.onShow(manager, tag, true)
        } catch (e: Exception) {
            statusListener?.onShow(manager, tag, false, e)
        }
    }

    /**
     * The cancel outcome goes to the callback, with the exception when super.onCancel throws.
     */
    override fun onCancel(dialog: DialogInterface) {
        try {
            super.onCancel(dialog)
            statusListener?.onCancel(true)
        } catch (e: Exception) {
            statusListener?.onCancel(false, e)
        }
    }

    /**
     * The callback is told about the dismiss attempt, and receives the exception when
     * super.dismiss throws.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            statusListener?.onDismiss(true)
        } catch (e: Exception) {
            statusListener?.onDismiss(false, e)
        }
    }
}
