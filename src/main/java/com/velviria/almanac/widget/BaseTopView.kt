/*
 * Builds a title bar from an inflated layout: an optional status strip, a start button, a title
 * and two end slots, all over a background image. The constructor reads XML attributes into
 * private fields, using a default for any attribute that is missing, and then calls refreshViews,
 * which pushes every field onto the child views. setTitle and setEndOneText change a field and
 * rerun refreshViews when asked to, while setShowStartIv only toggles the start container. Clicks
 * go to a WidgetPositionListener; without one, the start button finishes the hosting Activity.
 */
package com.velviria.almanac.widget

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velviria.almanac.base.R
import util.display.DensityUtils

class BaseTopView : FrameLayout {

    /**
     * Holds the inflated layout, which is attached to this FrameLayout; every child lookup in
     * refreshViews goes through it.
     */
    private var rootView: View? = null

    private var titleHeight = 0
    /**
     * Status strip height in pixels. A negative value means the system status bar height is looked
     * up, and the default of 0 leaves no strip.
     */
    private var statusHeight = 0
    private var statusColor = 0
    private var startIcon: Drawable? = null
    private var backgroundDrawable: Drawable? = null
    private var title: String = ""
    private var titleBold = false
    private var showStart = false
    /**
     * Text sizes are stored in pixels, as read from dimension attributes, and are converted to sp
     * only when applied.
     */
    private var titleSize = 0
    private var titleColor = 0
    private var endOneIcon: Drawable? = null
    private var endOneText: String = ""
    private var endOneTextSize = 0
    private var endOneTextColor = 0
    private var endTwoIcon: Drawable? = null
    /**
     * When this is null, the start button finishes the hosting Activity and the end buttons do
     * nothing.
     */
    private var listener: WidgetPositionListener? = null


    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // Inflating with this as the root attaches the layout directly, so the children exist
        // before refreshViews runs below.
        rootView = LayoutInflater.from(context).inflate(R.layout.lj_base_layout_top_view, this)
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BaseTopView)
        titleHeight = typedArray.getDimension(R.styleable.BaseTopView_TopTitleHeight, DensityUtils.dip2px(context, 50F).toFloat()).toInt()
        statusHeight = typedArray.getDimension(R.styleable.BaseTopView_TopStatusHeight, 0F).toInt()
        statusColor = typedArray.getColor(R.styleable.BaseTopView_TopStatusColor, 0)
        startIcon = typedArray.getDrawable(R.styleable.BaseTopView_StartIconImg) ?: context.resources.getDrawable(
            R.mipmap.base_icon_back_black2)
        backgroundDrawable = typedArray.getDrawable(R.styleable.BaseTopView_TopViewBg) ?: context.resources.getDrawable(
            R.color.alc_base_colorPrimary)
        title = typedArray.getString(R.styleable.BaseTopView_TopTitle) ?: context.getString(R.string.app_name)
        titleBold = typedArray.getBoolean(R.styleable.BaseTopView_TopTitleBold, false)
        showStart = typedArray.getBoolean(R.styleable.BaseTopView_TopStartShow, true)
        titleSize = typedArray.getDimension(R.styleable.BaseTopView_TopTitleSize, DensityUtils.dip2px(context, 18F).toFloat()).toInt()
        titleColor = typedArray.getColor(R.styleable.BaseTopView_TopTitleColor,
            context.resources.getColor(R.color.alc_base_black))
        endOneIcon = typedArray.getDrawable(R.styleable.BaseTopView_EndOneIconImg)
        endOneText = typedArray.getString(R.styleable.BaseTopView_EndOneText) ?: ""
        endOneTextSize = typedArray.getDimension(R.styleable.BaseTopView_EndOneTextSize,
            DensityUtils.dip2px(context, 14F).toFloat()).toInt()
        endOneTextColor = typedArray.getColor(R.styleable.BaseTopView_EndOneTextColor,
            context.resources.getColor(R.color.alc_base_black))
        endTwoIcon = typedArray.getDrawable(R.styleable.BaseTopView_EndTwoIconImg)
        typedArray.recycle()
        refreshViews()
    }

    /**
     * Reapplies every stored field to the child views, so it can be called any number of times,
     * and each call replaces the click listeners rather than adding more. Example: titleHeight
     * 150px and statusHeight -1 on a device with a 72px status bar give a 222px background image,
     * a 150px title row and a 72px status strip.
     */
    private fun refreshViews() {
        rootView?.also {
            val topHeight = titleHeight + if (statusHeight < 0) getStatusBarHeight() else statusHeight
            it.findViewById<ImageView>(R.id.vBaseTopIvBg)?.layoutParams?.height = topHeight
            it.findViewById<ViewGroup>(R.id.vBaseTopFlParent)?.layoutParams?.height = titleHeight
            it.findViewById<View>(R.id.vBaseTopViewStatus)?.layoutParams?.height = if (statusHeight < 0) getStatusBarHeight() else statusHeight
            it.findViewById<View>(R.id.vBaseTopViewStatus)?.setBackgroundColor(statusColor)

            it.findViewById<ImageView>(R.id.vBaseTopIvBg).setImageDrawable(backgroundDrawable)
            it.findViewById<ImageView>(R.id.vBaseTopIvStart)?.setImageDrawable(startIcon)

            // An end-one icon wins over the text. With an icon the text view is hidden; without
            // one the text view shows endOneText, which may be empty.
            if (endOneIcon != null) {
                it.findViewById<ImageView>(R.id.vBaseTopIvEndOne)?.visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.vBaseTopTvEndOne)?.visibility = View.GONE
                it.findViewById<ImageView>(R.id.vBaseTopIvEndOne)?.setImageDrawable(endOneIcon)
            } else {
                it.findViewById<ImageView>(R.id.vBaseTopIvEndOne)?.visibility = View.GONE
                it.findViewById<TextView>(R.id.vBaseTopTvEndOne)?.visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.vBaseTopTvEndOne)?.setText(endOneText)
            }
            // Colour and size are applied even while the text view is hidden, so a later switch to
            // text needs no extra step.
            it.findViewById<TextView>(R.id.vBaseTopTvEndOne)?.setTextColor(endOneTextColor)
            // The TextView textSize setter takes sp, so the stored pixel size is converted first.
            it.findViewById<TextView>(R.id.vBaseTopTvEndOne)?.textSize = DensityUtils.px2sp(it.context, endOneTextSize)

            it.findViewById<TextView>(R.id.vBaseTopTvTitle)?.textSize = DensityUtils.px2sp(it.context, titleSize)
            it.findViewById<TextView>(R.id.vBaseTopTvTitle)?.setText(title)
            it.findViewById<TextView>(R.id.vBaseTopTvTitle)?.setTextColor(titleColor)

            if (titleBold) {
                it.findViewById<TextView>(R.id.vBaseTopTvTitle)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                it.findViewById<TextView>(R.id.vBaseTopTvTitle)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            it.findViewById<ImageView>(R.id.vBaseTopIvEndTwo)?.setImageDrawable(endTwoIcon)

            // The listener is read at click time, so one set later is still used. Without a
            // listener, the view's context is cast to Activity, and nothing happens if it is not
            // one.
            it.findViewById<View>(R.id.vBaseTopFlStart)?.setOnClickListener { v: View ->
                if (listener != null) {
                    listener?.onClickStartPosition()
                }else{
                    val activity = it.context as? Activity
                    activity?.finish()
                }

            }
            it.findViewById<View>(R.id.vBaseTopFlEndOne)?.setOnClickListener { v: View ->
                listener?.onClickEndOnePosition()
            }
            it.findViewById<View>(R.id.vBaseTopFlEndTwo)?.setOnClickListener { v: View ->
                listener?.onClickEndTwoPosition()
            }

            if (showStart) {
                it.findViewById<ViewGroup>(R.id.vBaseTopFlStart)?.visibility = View.VISIBLE
            } else {
                it.findViewById<ViewGroup>(R.id.vBaseTopFlStart)?.visibility = View.GONE
            }

        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. An id of 0 means the lookup
     * failed, and both that case and any exception give 0.
     */
    private fun getStatusBarHeight(): Int {
        try {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                return context.resources.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * With isRefresh false, the new title is only stored and appears on the next refreshViews
     * call.
     */
    fun setTitle(title: String, isRefresh: Boolean = true) {
        this.title = title
        if (isRefresh) {
            refreshViews()
        }
    }

    /**
     * Unlike setTitle, the caller must say whether to refresh, and the text only shows when no
     * end-one icon is set.
     */
    fun setEndOneText(msg: String, isRefresh: Boolean) {
        this.endOneText = msg
        if (isRefresh) {
            refreshViews()
        }
    }

    /**
     * 设置start图标的显示隐藏
     */
    fun setShowStartIv(isShow: Boolean) {
        // The choice is stored as well as applied, so a later refreshViews keeps it; the rest of
        // the view is not refreshed.
        showStart = isShow
        if (showStart) {
            rootView?.findViewById<ViewGroup>(R.id.vBaseTopFlStart)?.visibility = View.VISIBLE
        } else {
            rootView?.findViewById<ViewGroup>(R.id.vBaseTopFlStart)?.visibility = View.GONE
        }
    }

    /**
     * 显示/隐藏使用了BaseTopView的View
     */
    fun setShowTopView(isShow: Boolean) {
        this.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 注入点击回调
     */
    fun setTopViewListener(listener: WidgetPositionListener) {
        this.listener = listener
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : this(context, attributeSet) {
    }
}
