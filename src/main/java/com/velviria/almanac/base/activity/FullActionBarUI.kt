/*
 * A full screen with a plain action bar on top: back button and the screen's title on a coloured
 * bar, the given layout below it.
 */
package com.velviria.almanac.base.activity

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

open class FullActionBarUI : FullUI() {

    /** Shows or hides the bar's title. */
    class TitleHelper(val titleView: TextView) {
        fun setTitleEnabled(enabled: Boolean) {
            titleView.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * Stays null until setFullDefaultContentView runs. Each call replaces it with a helper for the
     * new bar's title.
     */
    var titleHelper: TitleHelper? = null
        private set

    /** Puts layoutId under a bar of colour barColor. */
    fun setFullDefaultContentView(@ColorRes barColor: Int, @LayoutRes layoutId: Int) {
        // All sizes are in dp scaled by density. At density 2.0, the 48 dp bar and back button are
        // 96 px and the 12 dp padding is 24 px.
        val density = resources.displayMetrics.density
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val bar = FrameLayout(this).apply { setBackgroundColor(ContextCompat.getColor(context, barColor)) }
        val back = ImageView(this).apply {
            setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            val pad = (12 * density).toInt()
            setPadding(pad, pad, pad, pad)
            setOnClickListener { onBackPressed() }
        }
        val title = TextView(this).apply {
            // The activity title is copied once, when the bar is built. Change the bar's title
            // afterwards through titleHelper.titleView.
            text = this@FullActionBarUI.title
            textSize = 18f
            // Passing the view's current typeface keeps its font family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
        }
        bar.addView(back, FrameLayout.LayoutParams((48 * density).toInt(), (48 * density).toInt(), Gravity.START or Gravity.CENTER_VERTICAL))
        bar.addView(title, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
        // Passing root with attach false lets the layout's root attributes be read as LinearLayout
        // params. addView below then replaces those params with its own.
        val content = LayoutInflater.from(this).inflate(layoutId, root, false)
        // A height of 0 with weight 1 makes the content fill all the height left under the 48 dp
        // bar.
        root.addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        titleHelper = TitleHelper(title)
        // titleHelper is set before the tree is installed, so it is ready as soon as the content
        // shows.
        setContentView(root)
    }
}
