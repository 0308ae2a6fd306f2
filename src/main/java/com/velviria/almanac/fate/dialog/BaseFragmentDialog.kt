/*
 * Base class for dialog fragments built on view binding: subclasses supply the binding and init
 * hooks, and may override open properties for gravity, background, size and padding. onCreate
 * applies initStyle before super. onCreateDialog then sets up the window through initDialog.
 * onCreateView inflates the binding, stores it in viewBinding and runs initView, initListener and
 * initData in that order. dismiss, onCancel and show swallow exceptions, and show returns early
 * while the dialog is already showing.
 */
package com.velviria.almanac.fate.dialog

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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.fate.R
import listener.StatusListener
import util.display.DensityUtils

/**
 * Dialog基类
 */
abstract class BaseFragmentDialog<T : ViewBinding> : DialogFragment() {


    /**
     * Assigned only in onCreateView; reading it before then, for example from hiddenSoftKeyBoard,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: T
        private set

    private var statusListener: StatusListener? = null

    fun getStatusListener(): StatusListener? = null

    fun setStatusListener(statusListener: StatusListener?) {
    }

    open val position: Int
        get() = Gravity.CENTER
    open val background: Int
        get() = R.drawable.fate_shape_dialog_round_corner_bg
    open val dialogWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT
    open val dialogHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    /*** 控制Dialog显示的时候显示的位置   */
    open val paddingLeft: Int
        get() = 0
    open val paddingTop: Int
        get() = 0
    open val paddingRight: Int
        get() = 0
    open val paddingBottom: Int
        get() = 0

    /**
     * 请在此处完成界面的初始化
     */
    abstract fun initView(binding: T)
    abstract fun initData()
    abstract fun bindView(inflater: LayoutInflater): T
    abstract fun initListener(binding: T)


    override fun dismiss() {
        // 忽略关闭时抛出的异常
        try {
            super.dismiss()
        } catch (ignored: Exception) {
        }
    }


    /**
     * 关闭软键盘
     */
    fun hiddenSoftKeyBoard() {
        this.activity?.let {
            val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The hide call is skipped when the input method is not active; the window token comes
            // from the binding root, so the view must exist.
            val isOpen: Boolean = inputMethodManager.isActive
            //隐藏软键盘
            if (isOpen) {
                inputMethodManager.hideSoftInputFromWindow(viewBinding.root.windowToken, 0)
            }
        }
    }


    override fun onCancel(dialog: DialogInterface) {
        // 忽略取消时抛出的异常
        try {
            super.onCancel(dialog)
        } catch (ignored: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is already in place when the dialog is
        // built.
        initStyle()
        super.onCreate(savedInstanceState)
    }

    /**
     * onCreate 内部调用
     * 用于设置Dialog的样式
     */
    open fun initStyle() {
        setStyle(STYLE_NO_FRAME, R.style.mainDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AlcBaseDialog)
        initDialog(dialog)
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored before the init hooks run, so initView, initListener and initData
        // can all read viewBinding.
        val viewBinding = bindView(inflater)
        this.viewBinding = viewBinding
        val rootView = viewBinding.root
        initView(viewBinding)
        initListener(viewBinding)
        initData()
        return rootView
    }


    /**
     * 此方法用于设置Dialog的窗口属性
     * 如果重写此方法请务必在方法内调用
     * super.initDialog(dialog)
     *
     * @param dialog
     */
    open fun initDialog(dialog: Dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)

        // TRANSPARENT (-1) keeps the window's default background; any other value is used as a
        // drawable resource id.
        if (background != TRANSPARENT) {
            dialog.window?.setBackgroundDrawableResource(background)
        }
        // Padding values are in dp and converted to pixels for the decor view; the defaults of 0
        // leave no padding.
        dialog.window?.decorView?.setPadding(DensityUtils.dp2px(context, paddingLeft), DensityUtils.dp2px(context, paddingTop), DensityUtils.dp2px(context, paddingRight), DensityUtils.dp2px(context, paddingBottom))
        // Only WRAP_CONTENT and MATCH_PARENT pass through unchanged; any other value is read as
        // dp, so 300 becomes about 900 px at density 3.
        val dialogHeight = if (dialogHeight == ViewGroup.LayoutParams.WRAP_CONTENT || dialogHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            dialogHeight
        } else {
            DensityUtils.dp2px(context, dialogHeight)
        }
        val dialogWidth = if (dialogWidth == ViewGroup.LayoutParams.WRAP_CONTENT || dialogWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            dialogWidth
        } else {
            DensityUtils.dp2px(context, dialogWidth)
        }

        dialog.window?.setLayout(dialogWidth, dialogHeight)
        val lp = dialog.window?.attributes
        lp?.dimAmount = 0.0f // 背景不变暗
        lp?.gravity = position
        dialog.window?.attributes = lp
    }

    /**
     * With no manager given, falls back to the host activity's support fragment manager; when the
     * fragment has no activity, nothing is shown.
     */
    fun show(fragmentManager: FragmentManager? = null) {
        if (fragmentManager != null) {
            show(fragmentManager, tag);
        } else {
            activity?.supportFragmentManager?.let { show(it, tag) }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A dialog that exists but is hidden, or has not been created yet, still goes on to
        // super.show.
        if (dialog?.isShowing == true) {
            return
        }

        // 忽略显示时抛出的异常
        try {
            super.show(manager, tag)
        } catch (ignored: Exception) {
        }
    }

    companion object {

        //透明背景
        const val TRANSPARENT = -1
        const val CORNER = 11
    }
}
