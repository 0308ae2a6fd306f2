/*
 * Binds each question row of a single-layout list with its title, tag text and count, and tints
 * the tag's background by tagCode.
 */
package com.velviria.almanac.fate.holder.today

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.adapter.BaseRvAdapter.Bra
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.Question
import java.util.HashMap

class TenQuestionAdapter : BaseRvAdapter<Question>() {

    override fun addTypeMap(mTypeMap: HashMap<Int, Int?>) {
    }

    override fun getDefaultLayout(): Int {
        return R.layout.fate_item_ten_question
    }

    override fun onDataUpdate(holder: Bra, position: Int, any: Question) {
        holder.getTextView(R.id.vTvTitle).text = any.question
        holder.getTextView(R.id.vTvTag).text = any.tag
        holder.getTextView(R.id.vTvNumber).text = any.num.toString()
        // The tag view's background must be a GradientDrawable, or the cast below throws
        // ClassCastException.
        val background = holder.getTextView(R.id.vTvTag).background
        val gradientDrawable = background as GradientDrawable
        // mutate gives this view its own drawable state, so setColor does not also tint other
        // views that share the same background resource.
        gradientDrawable.mutate()
        // Only the six listed codes set a color; any other value, including null, leaves the
        // drawable's current color in place.
        when (any.tagCode) {
            "emotion" -> {
                gradientDrawable.setColor(Color.parseColor("#EE5252"))
            }
            "health" -> {
                gradientDrawable.setColor(Color.parseColor("#479D7D"))
            }
            "wealth" -> {
                gradientDrawable.setColor(Color.parseColor("#F9B145"))
            }
            "career" -> {
                gradientDrawable.setColor(Color.parseColor("#5471CE"))
            }
            "travel" -> {
                gradientDrawable.setColor(Color.parseColor("#0DA4DE"))
            }
            "feeling" -> {
                gradientDrawable.setColor(Color.parseColor("#F98D45"))
            }
        }
        holder.getTextView(R.id.vTvTag).background = gradientDrawable

    }
}
