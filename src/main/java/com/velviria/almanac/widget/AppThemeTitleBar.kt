package com.velviria.almanac.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.TitleThemeFullBarBinding

/**
 * The themed title bar of the app's screens: back icon on the left, title in the middle, an icon or
 * text menu on the right (title_theme_full_bar). fullBinding exposes the children to callers that
 * size or load the right icon themselves.
 */
class AppThemeTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val fullBinding: TitleThemeFullBarBinding =
        TitleThemeFullBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The screen's title as its layout gives it (android:title).
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))
        a.getText(0)?.let { fullBinding.titleText.text = it }
        a.recycle()
        // The right menu's text as the layout gives it (app:rightText).
        val b = context.obtainStyledAttributes(attrs, R.styleable.AppThemeTitleBar)
        b.getText(R.styleable.AppThemeTitleBar_rightText)?.let { setRightMenu(it) }
        b.recycle()
    }

    fun setBarTitle(title: CharSequence?) {
        fullBinding.titleText.text = title
    }

    fun setLeftIconClick(listener: (View) -> Unit) {
        fullBinding.back.setOnClickListener(listener)
    }

    fun setTitleClick(listener: (View) -> Unit) {
        fullBinding.titleText.setOnClickListener(listener)
    }

    /** A null drawable hides the right icon. */
    fun setRightIcon(drawable: Drawable?) {
        fullBinding.rightImage.setImageDrawable(drawable)
        fullBinding.rightImage.visibility = if (drawable == null) View.GONE else View.VISIBLE
    }

    fun setRightIconClick(listener: (View) -> Unit) {
        fullBinding.rightImage.setOnClickListener(listener)
    }

    /** Text for the right menu; null or empty hides it. */
    fun setRightMenu(text: CharSequence?) {
        fullBinding.rightText.text = text
        fullBinding.rightText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setRightMenuClick(listener: (View) -> Unit) {
        fullBinding.rightText.setOnClickListener(listener)
    }
}
