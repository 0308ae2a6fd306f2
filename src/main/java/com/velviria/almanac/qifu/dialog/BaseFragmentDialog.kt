/*
 * Base for dialog fragments whose content comes from a ViewBinding. onCreate applies the style,
 * onCreateDialog sizes, pads and positions the window from the open properties, and onCreateView
 * inflates the binding and then calls initView, initListener and initData in that order. The
 * overrides of show, dismiss and onCancel report each outcome to the optional DialogCallback,
 * including any exception they catch. Subclasses override the properties and may change
 * isTouchOutside before super.onCreate runs.
 */
package com.velviria.almanac.qifu.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.dialog2.DialogCallback
import com.velviria.almanac.qifu.R
import util.display.DensityUtils

/**
 * 对话框基础类
 */
abstract class BaseFragmentDialog<T : ViewBinding> : DialogFragment() {

    /**
     * Padding around the window's decor view, in dp; initDialog converts each value to pixels with
     * DensityUtils.dpToPx.
     */
    open val paddingLeft: Int = 0
    open val paddingRight: Int = 0
    open val paddingTop: Int = 0
    open val paddingBottom: Int = 0
    /**
     * Width and height pass MATCH_PARENT or WRAP_CONTENT through unchanged, and any other value is
     * read as dp. For example, 300 goes through DensityUtils.dpToPx before setLayout.
     */
    open val dialogWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    open val dialogHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * Drawable resource for the window background; overriding it with TRANSPARENT skips
     * setBackgroundDrawableResource, so the theme's background is kept.
     */
    open val background: Int = R.drawable.fate_shape_dialog_round_corner_bg

    /**
     * 点击外面取消
     */
    var isTouchOutside: Boolean = true
    /**
     * Passed to onDismiss when dismiss succeeds; it stays false unless a subclass or caller sets
     * it.
     */
    var success: Boolean = false
    private var statusListener: DialogCallback? = null

    fun setStatusListener(listener: DialogCallback?) {
        statusListener = listener
    }
    /**
     * Gravity written into the window attributes in initDialog.
     */
    open val position: Int = Gravity.CENTER

    /**
     * Assigned in onCreateView. Reading it earlier, including through hiddenSoftKeyBoard, throws
     * because it is lateinit.
     */
    lateinit var viewBinding: T
        private set


    companion object {
        /**
         * 增加常量 支持函数调用背景透明不显示
         */
        const val TRANSPARENT = -0x1

        const val CORNER = 11
    }

    /**
     * 初始化
     */
    open fun initStyle() {
        setStyle(STYLE_NO_FRAME, R.style.mainDialogStyle)
    }

    /**
     * Runs once, when onCreateDialog builds the dialog, so property overrides and isTouchOutside
     * must be settled before that point.
     */
    open fun initDialog(dialog: Dialog) {
        //去掉系统标题和上线标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 点击外部消失
        dialog.setCanceledOnTouchOutside(isTouchOutside)
        //背景 -1为透明背景
        if (background != TRANSPARENT) {
            dialog.window?.setBackgroundDrawableResource(background)
        }
        //padding
        dialog.window?.decorView?.setPadding(
            DensityUtils.dpToPx(context, paddingLeft),
            DensityUtils.dpToPx(context, paddingTop),
            DensityUtils.dpToPx(context, paddingRight),
            DensityUtils.dpToPx(context, paddingBottom)
        )
        val height = if (dialogHeight != ViewGroup.LayoutParams.WRAP_CONTENT
            && dialogHeight != ViewGroup.LayoutParams.MATCH_PARENT
        ) {
            DensityUtils.dpToPx(context, dialogHeight)
        } else {
            dialogHeight
        }

        val width = if (dialogWidth != ViewGroup.LayoutParams.WRAP_CONTENT
            && dialogWidth != ViewGroup.LayoutParams.MATCH_PARENT
        ) {
            DensityUtils.dpToPx(context, dialogWidth)
        } else {
            dialogWidth
        }
        //大小
        dialog.window?.setLayout(width, height)
        // 部分Dialog会出现背景阴影
        val lapa = dialog.window?.attributes
        // A zero dim amount leaves the content behind the dialog undimmed. The attributes are
        // read, changed and then assigned back so that both the dim and the gravity changes reach
        // the window.
        lapa?.dimAmount = 0.0f
        lapa?.gravity = position
        dialog.window?.attributes = lapa
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initStyle runs before super.onCreate so the style is in place before the dialog is
        // created.
        initStyle()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        initDialog(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // viewBinding is assigned before the init hooks receive it, and initData runs only after
        // the views and listeners are set up.
        viewBinding = bindView(inflater)
        val rootView = viewBinding.root
        initView(viewBinding)
        initListener(viewBinding)
        initData()
        return rootView
    }

    /**
     * 绑定视图
     * 这里需要使用ViewBinding
     *
     * @param inflater LayoutInflater
     * @return T
     */
    abstract fun bindView(inflater: LayoutInflater): T

    /**
     * 初始化View
     * @param binding T（ViewBinding）
     */
    abstract fun initView(binding: T)

    /**
     * 初始化监听
     * @param binding T，使用者自己实现监听
     */
    abstract fun initListener(binding: T)

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * The listener hears onDismiss(success) only when super.dismiss() returns normally. Any
     * exception it throws is caught and reported as onDismiss(false, e) instead of propagating.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            statusListener?.onDismiss(success)

        } catch (e: Exception) {
            statusListener?.onDismiss(false, e)
        }
    }

    /**
     * Cancellation follows the same pattern: onCancel(true) on success, or onCancel(false, e) when
     * super.onCancel throws.
     */
    override fun onCancel(dialog: DialogInterface) {
        try {
            super.onCancel(dialog)
            statusListener?.onCancel(true)
        } catch (e: Exception) {
            statusListener?.onCancel(false, e)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns without showing the dialog or notifying the listener while this dialog's window
        // is already visible, so a repeated call does not add the fragment again.
        if (dialog?.isShowing == true) {
            return
        }
        try {
            super.show(manager, tag)
            statusListener?.onShow(manager, tag,true)
        } catch (e: Exception) {
            statusListener?.onShow(manager, tag,false, e)
        }
    }

    /**
     * With no manager given, falls back to the host activity's supportFragmentManager, and returns
     * without showing if the fragment has no activity. Both paths reuse the fragment's current
     * tag.
     */
    open fun show(
        manager: FragmentManager? = null,
    ) {
        if (manager == null) {
            val activity = this.activity ?: return
            show(
                activity.supportFragmentManager,
                tag,
            )
            return
        }
        show(
            manager, tag,
        )
    }

    fun showSoftKeyBoard(view: View) {
        // Both keyboard helpers do nothing when the fragment has no activity.
        val activity = this.activity ?: return
        val imm =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    fun hiddenSoftKeyBoard() {
        val activity = this.activity ?: return
        val imm =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when the input method is active, using the window token of the
        // bound root view.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(viewBinding.root.windowToken, 0)
        }
    }

}
