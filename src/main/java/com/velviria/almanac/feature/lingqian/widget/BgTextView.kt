/*
 * Shows a string as a horizontal row of characters, and draws every character over the same
 * background drawable. The constructor attaches a RecyclerView and reads the drawable, the pixel
 * text size and the optional color and style from the BgTextView styleable attributes into fields.
 * CharAdapter applies those fields to each cell it creates. setText turns the string into a Char
 * list, and the adapter indexes that list by position, one cell per character.
 */
package com.velviria.almanac.feature.lingqian.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.feature.R
import util.DensityUtil

/**
 * Description: 背景 + 文字
 */
class BgTextView : FrameLayout {
    /**
     * A single adapter instance is attached to the RecyclerView and fed by setText, so the view
     * and the data always share this object.
     */
    private val adapter = CharAdapter()
    private var image: Drawable? = null
    /**
     * The size is in pixels. It falls back to 15dp, converted by DensityUtil, when the attribute
     * is absent.
     */
    private var textSize = 0
    /**
     * Null means the attribute was absent, so cells keep the TextView's own default color rather
     * than the black fallback passed to getInt.
     */
    private var textColor: Int? = null
    private var textStyle: Int? = null

    /**
     * Delegates with defStyleAttr 0, so only the XML attributes and the theme apply.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        addView(recyclerView, lp)
        // The fields are read after the RecyclerView is attached, but they are only used when
        // cells are created, so every cell sees the final values.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BgTextView)
        image = typedArray.getDrawable(R.styleable.BgTextView_imageSrc)
        textSize = typedArray.getDimensionPixelSize(
            R.styleable.BgTextView_textSize, DensityUtil.dp2px(15)
        )
        val colorIndex = R.styleable.BgTextView_textColor
        if (typedArray.hasValue(colorIndex)) {
            textColor =
                typedArray.getInt(colorIndex, Color.BLACK)
        }
        val styleIndex = R.styleable.BgTextView_textStyle
        if (typedArray.hasValue(styleIndex)) {
            textStyle =
                typedArray.getInt(styleIndex, 0)
        }
        // Releases the TypedArray; every value needed later has already been copied into the
        // fields.
        typedArray.recycle()
    }

    /**
     * "ab" becomes ['a', 'b'] and gives two cells; null clears the list, and getItemCount then
     * reports 0.
     */
    fun setText(chars: String?) {
        adapter.setChars(chars?.toList())
    }

    private inner class CharAdapter : RecyclerView.Adapter<CharViewHolder>() {
        private var chars: List<Char>? = null
        /**
         * Each cell is a FrameLayout holding an ImageView with the shared drawable and a centered
         * TextView. The text is added second, so it draws on top of the image.
         */
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharViewHolder {
            val viewGroup = FrameLayout(parent.context)
            val textView = TextView(viewGroup.context)
            val imageView = ImageView(viewGroup.context)
            imageView.setImageDrawable(image)
            viewGroup.addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER
            textColor?.let { textView.setTextColor(it) }
            textStyle?.let { textView.setTypeface(textView.typeface, it) }
            // Uses COMPLEX_UNIT_PX because textSize is already in pixels; a dp or sp unit would
            // scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            viewGroup.addView(textView, lp)
            val holder = CharViewHolder(viewGroup)
            holder.textView = textView
            return holder
        }

        public override fun onBindViewHolder(holder: CharViewHolder, position: Int) {
            if (holder.textView != null) {
                // chars!! relies on getItemCount returning 0 while chars is null, so no bind
                // happens in that state.
                holder.textView!!.text = chars!![position].toString()
            }
        }

        public override fun getItemCount(): Int {
            return chars?.size ?: 0
        }

        /**
         * Stores the caller's list reference as is and redraws the cells.
         */
        fun setChars(chars: List<Char>?) {
            this.chars = chars
            notifyDataSetChanged()
        }
    }

    /**
     * The holder keeps its TextView so that binding needs no view lookup.
     */
    private class CharViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView? = null
    }
}
