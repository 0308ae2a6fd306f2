/*
 * Base dialog fragment: subclasses supply a layout id, an initData hook and a convertView hook.
 * The chainable setters only store values in fields. onStart reads them and writes the window's
 * dim, gravity, size, animation and cancel flag, so they must be set before the dialog starts. The
 * call order is: onCreate reads the layout id, onCreateView inflates it, runs initData, then
 * passes a caching view holder to convertView. Show and dismiss failures are printed rather than
 * thrown.
 */
package com.velviria.almanac.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.FloatRange
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velviria.almanac.base.R

abstract class BaseDialogFragment : DialogFragment() {

    private var mContext: Context? = null
    private var mAnimStyle = 0  //动画样式
    @LayoutRes
    protected var mLayoutResId = 0  //布局资源id
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    /**
     * Dim amount for the area behind the dialog, from 0 (no dimming) to 1 (fully dark).
     */
    private var mDimAmount = 0.5f
    private var mOutCancel = true
    /**
     * Margin in dp kept on each side. It only counts when no width is set.
     */
    private var mMargin = 0
    private var mShowBottomEnable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置dialog默认样式
        setStyle(STYLE_NO_TITLE, R.style.OMSMMCDialog)
        // The layout id is read here, before any view exists, so setUpLayoutId must not depend on
        // views.
        mLayoutResId = setUpLayoutId()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(mLayoutResId, container, false)

        // initData runs before convertView, so data prepared there is ready when the views are
        // filled.
        initData()
        //初始化
        convertView(
            ViewHolder.create(view),
            this
        )
        return view
    }

    /**
     * 初始化参数
     */
    private fun initParams() {
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            //调整灰度深浅
            params.dimAmount = mDimAmount
            //调整显示位置（底部）
            if (mShowBottomEnable) {
                params.gravity = Gravity.BOTTOM
            }
            //调整大小
            if (mWidth == 0) {
                // With no width set, the window spans the screen minus the margin on both sides.
                // For example, a 1080px screen at density 3 with a margin of 16 gives 16 × 3 + 0.5
                // = 48.5, which becomes 48, so the width is 1080 − 96 = 984px.
                params.width = context!!.getScreenWidth() - 2 * context!!.dpToPx(mMargin.toFloat())
            } else {
                params.width = context!!.dpToPx(mWidth.toFloat())
            }
            // A height of 0 means the window wraps its content. Any other value is in dp.
            if (mHeight == 0) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                params.height = context!!.dpToPx(mHeight.toFloat())
            }
            //设置动画
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle)
            }
            window.attributes = params
        }
        // DialogFragment's cancelable flag covers the back key as well as taps outside the dialog.
        this.isCancelable = mOutCancel
    }

    override fun onStart() {
        super.onStart()
        // Parameters are applied on every start, so they are set again when the dialog returns
        // from the background.
        initParams()
    }

    /**
     * 展示对话框，异常时打印堆栈
     * @param manager
     * @param tag
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // A failed show, for example after the host has saved its state, is printed and the dialog
        // simply does not appear.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置边距
     * @param margin
     * @return
     */
    open fun setMargin(margin: Int): BaseDialogFragment {
        mMargin = margin
        return this
    }
    /**
     * 设置宽高
     * @param width
     * @param height
     * @return
     */
    fun setSize(width: Int, height: Int): BaseDialogFragment {
        mWidth = width
        mHeight = height
        return this
    }

    /**
     * 设置位置
     * @param showBottom
     * @return
     */
    fun setShowBottom(showBottom: Boolean): BaseDialogFragment {
        mShowBottomEnable = showBottom
        return this
    }

    /**
     * 设置动画
     * @param animStyle
     * @return
     */
    fun setAnimStyle(@StyleRes animStyle: Int): BaseDialogFragment {
        mAnimStyle = animStyle
        return this
    }

    /**
     * 设置对话框背景暗度
     * @param dimAmout
     * @return
     */
    fun setDimAmout(@FloatRange(from = 0.0, to = 1.0) dimAmout: Float): BaseDialogFragment {
        mDimAmount = dimAmout
        return this
    }

    /**
     * 设置是否点击dialog外取消
     * @param isCancelable
     * @return
     */
    fun setOutCancel(isCancelable: Boolean): BaseDialogFragment {
        mOutCancel = isCancelable
        return this
    }

    /**
     * 以当前tag展示对话框
     * @param manager
     */
    fun show(manager: FragmentManager): BaseDialogFragment {
        // This calls super.show directly, so it does not go through the try/catch override above
        // and failures propagate. It passes the fragment's own current tag.
        super.show(manager, tag)
        return this
    }

    /**
     * 布置layout
     * @return
     */
    abstract fun setUpLayoutId(): Int

    /**
     * 转换操作
     * @param holder
     * @param dialog
     */
    abstract fun convertView(holder: ViewHolder, dialog: BaseDialogFragment)

    /**
     * 初始化数据
     */
    abstract fun initData()

    override fun onDismiss(dialog: DialogInterface) {
        try {
            // Exceptions during dismissal are printed instead of crashing the host.
            super.onDismiss(dialog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Adding 0.5 before truncation rounds to the nearest pixel. For example, 10dp at density
         * 2.75 gives 27.5 + 0.5 = 28.
         */
        fun Context.dpToPx(dp: Float) = (dp * resources.displayMetrics.density + 0.5f).toInt()
        fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels
    }

    /**
     * 通用的ViewHolder类
     */
    class ViewHolder private constructor(private val view: View) {
        //完美实现viewholder优化，随用随有，随用随无
        private val views: SparseArray<View> = SparseArray()


        @Suppress("UNCHECKED_CAST")
        fun <T : View> findView(@IdRes viewId: Int): T {
            // Each id is looked up in the inflated root once and then cached, so repeated calls
            // skip the walk through the view tree.
            var viewRes = views.get(viewId)
            if (viewRes == null) {
                viewRes = view.findViewById(viewId)
                views.put(viewId, viewRes)
            }
            return viewRes as T
        }

        fun setOnClickListener(viewId: Int, onClickListener: View.OnClickListener) {
            findView<View>(viewId).setOnClickListener(onClickListener)
        }

        fun setText(viewId: Int, text: String) {
            findView<TextView>(viewId).apply { this.text = text }
        }

        /**
         * The constructor is private, so holders are only made through create.
         */
        companion object ViewHolderFactory {
            fun create(view: View) = ViewHolder(view)
        }
    }
}
