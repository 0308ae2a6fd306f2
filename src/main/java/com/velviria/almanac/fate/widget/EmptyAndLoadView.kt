/*
 * Switches a vertical container between a tip panel and one content child declared in XML. The tip
 * panel is an inflated image-and-text layout placed first. The constructor inflates the tip and
 * reads two styled attributes that can shift the tip down or hide it. After that, the empty,
 * load-failed and loading setters show the tip with their own text and image, and showContent
 * swaps to the content child instead. A data binding adapter maps an integer status onto those
 * calls, so layout XML can drive the state.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.BindingAdapter

import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateIncludeEmptyBinding

class EmptyAndLoadView : LinearLayout {

    private var tipFirstGone: Boolean = false

    /**
     * -1 marks the attribute as unset, so only another value moves the tip.
     */
    private var tipMarginTop = -1f

    private var binding: FateIncludeEmptyBinding? = null

    @Throws(Exception::class)
    internal constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0) {
    }

    @Throws(Exception::class)
    internal constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Attaching to this view here makes the tip layout child 0, ahead of any children added
        // from XML, which the switch methods rely on.
        binding = FateIncludeEmptyBinding.inflate(LayoutInflater.from(context), this, true)

        if(childCount>2){
            throw Exception("内部子view请保持在一个以内")
        }

        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.EmptyAndLoadView, defStyleAttr, 0
        )
        tipFirstGone = typedArray.getBoolean(R.styleable.EmptyAndLoadView_tipFirstGone, false)

        tipMarginTop = typedArray.getDimension(R.styleable.EmptyAndLoadView_tipMarginTop,-1f)
        typedArray.recycle()

        if(tipMarginTop != -1f){
            // The cast holds because the tip is a direct child of this LinearLayout.
            val layoutParams = getChildAt(0).layoutParams as LayoutParams
            layoutParams.topMargin = tipMarginTop.toInt()
            getChildAt(0).layoutParams = layoutParams

        }

        // Only the tip is hidden; the content child's own visibility is left as declared.
        if (tipFirstGone) {
            //view0代表提示部分，1代表内容部分
            getChildAt(0).visibility = View.GONE
        }
    }

    /**
     * Does nothing while the tip is the only child, so a view without content keeps showing the
     * tip.
     */
    private fun switchToContent() {
        var childCount = childCount
        if (childCount > 1) {
            getChildAt(0).visibility = View.GONE
            getChildAt(1).visibility = View.VISIBLE
        }
    }

    private fun switchToTip() {
        var childCount = childCount
        if (childCount > 1) {
            getChildAt(1).visibility = View.GONE
            getChildAt(0).visibility = View.VISIBLE
        }
    }

    fun setEmptyTip(
        tip: String = context.getString(R.string.fateEmpytTip),
        imgRes: Int = R.drawable.fate_img_enpty_topic
    ) {
        switchToTip()
        binding?.vTvTipText?.setText(tip)
        // A zero resource keeps whatever image the tip showed before, so a caller can change only
        // the text.
        if (imgRes != 0) {
            binding?.vImgTip?.setImageResource(imgRes)
        }
    }

    fun setLoadFailTip(
        tip: String = context.getString(R.string.fateLoadFailTip),
        imgRes: Int = R.drawable.fate_img_enpty_topic
    ) {
        switchToTip()
        binding?.vTvTipText?.setText(tip)
        if (imgRes != 0) {
            binding?.vImgTip?.setImageResource(imgRes)
        }
    }

    fun showContent() {
        switchToContent()
    }

    fun setLoadingTip(
        tip: String = context.getString(R.string.fateLoadingTip),
        imgRes: Int = R.drawable.fate_img_enpty_topic
    ) {
        switchToTip()
        binding?.vTvTipText?.setText(tip)
        if (imgRes != 0) {
            binding?.vImgTip?.setImageResource(imgRes)
        }
    }



    companion object {

        // -1: load failed, 0: loading, 1: empty, 2: show content
        @JvmStatic
        @BindingAdapter("changeStatus")
        fun EmptyAndLoadView.bindStatus(status: Int) {
            // Statuses outside -1 to 2 leave the view exactly as it was.
            when (status) {
                -1 -> setLoadFailTip()
                0 -> setLoadingTip()
                1 -> setEmptyTip()
                2 -> showContent()
            }
        }
    }


}
