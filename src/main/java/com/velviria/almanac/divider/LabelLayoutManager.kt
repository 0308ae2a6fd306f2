/*
 * Flexbox layout manager that caps the rows at maxLines by cutting extra flex lines from the base
 * class's own line list.
 */
package com.velviria.almanac.divider

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

class LabelLayoutManager(context: Context, val maxLines: Int) : FlexboxLayoutManager(context) {
    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val flexLinesInternal = super.getFlexLinesInternal()
        val size = flexLinesInternal.size
        if (maxLines in 1 until size) {
            val flexlines = flexLinesInternal.subList(maxLines, size)
            flexlines.clear()
        }
        return flexLinesInternal
    }
}
