/*
 * A card of extra text lines in the huangli list. TabHuangLiFm registers it; an ExtraInfoItem
 * shows its lines one under the other.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.sizing.FloatHolder
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder

class ExtraInfoBinder : ItemViewBinder<ExtraInfoBinder.ExtraInfoItem, RecyclerHolder>() {

    class ExtraInfoItem(var lines: List<String> = emptyList(), size: Float = 0f) : FloatHolder(size)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val view = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: ExtraInfoItem) {
        (holder.itemView as TextView).text = item.lines.joinToString("\n")
    }
}
