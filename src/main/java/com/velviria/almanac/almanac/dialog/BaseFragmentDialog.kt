/*
 * Base for dialog fragments built on a view binding. Subclasses supply the binding and the setup
 * hooks, and override the open size, padding, gravity and background values to shape the window.
 * onCreate applies the style, onCreateDialog builds the dialog and passes it to initDialog, which
 * reads those values. onCreateView then inflates the binding and calls initView, initListener and
 * initData in that order. Show, cancel and dismiss outcomes are reported to statusListener,
 * including any caught exceptions.
 */
package com.velviria.almanac.almanac.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.dialog2.DialogCallback
import com.velviria.almanac.almanac.R
import util.display.DensityUtils

abstract class BaseFragmentDialog<T : ViewBinding> : DialogFragment() {
    /**
     * Optional; when null, show, cancel and dismiss results are simply not reported.
     */
    var statusListener: DialogCallback? = null

    /**
     * Assigned in onCreateView. Reading it earlier, for example from hiddenSoftKeyBoard before the
     * view exists, throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: T
        private set

    /**
     * Passed to onDismiss after a normal dismiss. Nothing in this class sets it, so subclasses set
     * it to true to report success.
     */
    var isSuccess: Boolean = false

    /*点击是否可以隐藏*/
    var isTouchOutside = true

    companion object {
        const val CORNER = 11

        /**
         * Sentinel for background: when returned, initDialog leaves the window background as the
         * style made it.
         */
        const val TRANSPARENT = -1
    }

    /**
     * Padding values are in dp; initDialog converts them to pixels and applies them to the decor
     * view.
     */
    open val paddingTop: Int
        get() = 0

    open val paddingLeft: Int
        get() = 0

    open val paddingRight: Int
        get() = 0

    open val paddingBottom: Int
        get() = 0

    open val position: Int
        get() = Gravity.CENTER

    /**
     * Width and height may be MATCH_PARENT (-1), WRAP_CONTENT (-2) or a dp size. For example, 300
     * becomes dipToPx(context, 300) pixels, while -1 and -2 pass through unchanged.
     */
    open val dialogWidth: Int
        get() = FrameLayout.LayoutParams.MATCH_PARENT

    open val dialogHeight: Int
        get() = FrameLayout.LayoutParams.WRAP_CONTENT

    open val background: Int
        get() = R.drawable.fate_shape_dialog_round_corner_bg

    open fun initStyle() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.mainDialogStyle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initStyle runs before super.onCreate so the style is set before onCreateDialog creates
        // the dialog.
        initStyle()
        super.onCreate(savedInstanceState)
    }

    open fun initDialog(dialog: Dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(isTouchOutside)
        if (background != TRANSPARENT) {
            dialog.window?.setBackgroundDrawableResource(background)
        }
        dialog.window?.decorView?.setPadding(
            DensityUtils.dipToPx(context, paddingLeft),
            DensityUtils.dipToPx(context, paddingTop),
            DensityUtils.dipToPx(context, paddingRight),
            DensityUtils.dipToPx(context, paddingBottom)
        )

        val h =
            if (dialogHeight == FrameLayout.LayoutParams.WRAP_CONTENT || dialogHeight == FrameLayout.LayoutParams.MATCH_PARENT) dialogHeight else DensityUtils.dipToPx(
                context,
                dialogHeight
            )
        val w =
            if (dialogWidth == FrameLayout.LayoutParams.WRAP_CONTENT || dialogWidth == FrameLayout.LayoutParams.MATCH_PARENT) dialogWidth else DensityUtils.dipToPx(
                context,
                dialogWidth
            )

        dialog.window?.setLayout(w, h)
        // 背景不变暗
        val attr = dialog.window?.attributes
        attr?.dimAmount = 0.0f

        attr?.gravity = position
        // Reassigning attributes is what applies the dim and gravity changes to the window.
        dialog.window?.attributes = attr
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        initDialog(dlg)
        return dlg
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = bindView(inflater)
        val rootView = viewBinding.root
        initView(viewBinding)
        initListener(viewBinding)
        initData()
        return rootView
    }

    override fun onCancel(dialog: DialogInterface) {
        // onCancel(true) is reached only if super.onCancel returns normally; otherwise the
        // exception is swallowed and reported as onCancel(false, e).
        try {
            super.onCancel(dialog)
            statusListener?.onCancel(true)
        } catch (e: Exception) {
            statusListener?.onCancel(false, e)
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
            statusListener?.onDismiss(isSuccess)
        } catch (e: Exception) {
            statusListener?.onDismiss(false, e)
        }
    }

    /**
     * With no manager, falls back to the host activity's fragment manager; if there is no
     * activity, nothing is shown. The fragment's current tag is reused.
     */
    open fun show(manager: FragmentManager? = null) {
        when {
            manager != null -> {
                show(manager, tag)
            }
            else -> {
                activity?.supportFragmentManager?.let {
                    show(it, tag)
                }
            }
        }

    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns early, without notifying the listener, while this fragment's dialog is already
        // showing.
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        try {
            super.show(manager, tag)
            statusListener?.onShow(manager, tag, true)
        } catch (e: Exception) {
            statusListener?.onShow(manager, tag, false, e)
        }
    }

    abstract fun bindView(inflater: LayoutInflater): T

    abstract fun initView(view: T)

    abstract fun initListener(view: T)

    abstract fun initData()


    /**
     * Hides the keyboard for the binding root's window, so onCreateView must have run first.
     */
    fun hiddenSoftKeyBoard() {
        activity?.run {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMethodManager.isActive) {
                inputMethodManager.hideSoftInputFromWindow(viewBinding.root.windowToken, 0)
            }
        }
    }

    fun showSoftKeyBoard(view: View) {
        activity?.run {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, 0)
        }
    }
}
