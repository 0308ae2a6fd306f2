/*
 * Extension helpers for Android views. They cover reaching the hosting activity, fragment manager
 * and inflater, clipping a view to rounded corners, and styling one substring of a TextView as a
 * coloured, optionally clickable span. They also provide a click-listener shortcut and a one-time
 * callback after layout. The functions keep no shared state, and each one works on its own.
 */
package com.velviria.almanac.expansion

import android.graphics.Outline
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.findFragment

import com.velviria.almanac.base.ext.toPx
import com.velviria.almanac.config.OnClickListenerAdapter

import screen.ScreenUtils

/**
 * 获取view的Activity，无空处理
 */
fun View.getActivity() = context.findActivity()

/**
 *  获取Fragment的FragmentManager
 */
fun View.findFragmentManager(): FragmentManager? = try {
    // findFragment throws when the view is not inside a fragment. The catch then falls back to the
    // activity's supportFragmentManager, or returns null for a non-FragmentActivity context.
    findFragment<Fragment>().childFragmentManager
} catch (e: Throwable) {
    if (context is FragmentActivity) {
        (context as FragmentActivity).supportFragmentManager
    } else null
}

/*
 *  获取View的LayoutInflater
 */
fun View.getLayoutInflater():LayoutInflater = LayoutInflater.from(context)
/**
 * The radius is given in dp and converted on every getOutline call. The provider reads the view's
 * current width and height each time, so the outline follows size changes.
 */
fun View.setRoundedOutline(radius: Float) {
    val provider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, ScreenUtils.dpToPx(radius).toFloat())
        }
    }
    outlineProvider = provider
    // Without clipToOutline, the outline would only shape shadows and would not clip the content.
    clipToOutline = true
}

/**
 * 设置部分颜色加粗(点击事件)
 * @param changeColors 需要更改的字体颜色
 * @param onClick 非转跳页面的可点击内容 点击方法回调
 * */
fun setHighlightText(
    view: TextView?,
    allTextStr:String,
    changeTextStr:String,
    @ColorInt
    changeColors: Int?,
    changeSize: Float? = null,
    changeUnderLine: Boolean? = false,
    bold: Boolean? = null,
    onClick: ((View) -> Unit)? = null,
) {
    if (view == null) return
    //颜色为空 获取原字体颜色
    val modifyColors = changeColors ?: view.currentTextColor
    //需要改变的字体为空 直接返回
    if (changeTextStr.isEmpty() || allTextStr.contains(changeTextStr).not()) {
        view.text = allTextStr
        return
    }

    //获取开始和结束的位置
    val startIndex = allTextStr.indexOf(changeTextStr)
    val endIndex = startIndex + changeTextStr.length
    val splitString = SpannableString(allTextStr)
    //设置点击事件
    val clickSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // When bold is null, the fake-bold setting left by super is kept.
            bold?.let { bold ->
                ds.isFakeBoldText = bold
            }
            ds.color = modifyColors //修改指定部分字体颜色
            // This overrides the underline that super turns on, so underlining stays off unless it
            // is requested.
            ds.isUnderlineText = changeUnderLine ?: false
        }

        override fun onClick(widget: View) {
            onClick?.invoke(widget)
        }
    }
    //设置字体加深
    splitString.setSpan(clickSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    changeSize?.let { textSize ->
        splitString.setSpan(AbsoluteSizeSpan(toPx(textSize)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // A highlight colour of 0 removes the visible press background on the span.
    view.highlightColor = 0
    view.text = splitString
    // Span clicks only fire with LinkMovementMethod, so it is installed only when there is a
    // callback.
    if (onClick != null) view.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * @param click 点击事件
 */
fun View.setOnClick(click: (View) -> Unit) = setOnClickListener(OnClickListenerAdapter(click))
/**
 * Layout 结束回调
 */
fun View.whenLaidOut(finish: () -> Unit) {
    // The listener removes itself after its first call, so finish runs once per whenLaidOut call.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            finish()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

/** Shows allTextStr with changeTextStr in changeColors (setHighlightText on this view). */
fun TextView.setHighlightText(allTextStr: String, changeTextStr: String, @ColorInt changeColors: Int?) =
    setHighlightText(this, allTextStr, changeTextStr, changeColors)
