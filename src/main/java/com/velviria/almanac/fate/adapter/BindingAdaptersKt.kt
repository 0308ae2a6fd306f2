/*
 * Data-binding adapters for TextViews. One renders a list of remark paragraphs as HTML. One maps a
 * tag to hidden, a good or bad peach drawable, or plain text. One applies a color string as the
 * text color unless the type is 0.
 */
@file:JvmName("BindingAdaptersKt")

package com.velviria.almanac.fate.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.text.formatParagraphs
import app.text.setHtmlText
import com.velviria.almanac.fate.R

@BindingAdapter("reMark")
fun bindRemark(view: TextView, data: List<String>?) {
    // A null list leaves whatever text the view already shows.
    data?.let {
        (view as? TextView)?.setHtmlText(data.formatParagraphs())

    }
}

@BindingAdapter("baziTag")
fun bindBaziTag(view: TextView, tag: String?) {
    when {
        tag.isNullOrEmpty() -> {
            view.visibility = View.GONE
        }
        // Only the exact codes "P" and "N" pick a drawable, and the text is cleared so only the
        // background shows; any other non-empty tag, such as "X", is shown as text with the
        // background removed.
        tag == "P" -> {
            view.visibility = View.VISIBLE
            view.setBackgroundResource(R.drawable.fate_good_peach)
            view.text = ""
        }
        tag == "N" -> {
            view.visibility = View.VISIBLE
            view.setBackgroundResource(R.drawable.fate_bad_peach)
            view.text = ""
        }
        else -> {
            view.visibility = View.VISIBLE
            view.background = null
            view.text = tag
        }
    }
}

// 类型为 0 时不修改文字颜色
@BindingAdapter(
    value = ["baziGZColor", "baziType"],
    requireAll = true
)
fun bindBaziColor(view: TextView, color: String?, type: Int) {
    with(view) {
        if (null == color) return@with
        if (type == 0) return@with
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as an
        // empty one, so the color must be a valid color string.
        setTextColor(Color.parseColor(color))
    }
}
