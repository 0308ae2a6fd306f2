package com.velviria.almanac.weather.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The moon phases of the moon-face dialog, one name a cell. Each entry of the list reads
 * "name-_-description-_-verse-_-picture name". The selected phase is red; the phase of the shown
 * day (index) is bold. A tap selects a phase and hands its texts to the callback.
 */
class MoodDiaogRvAdapter : RecyclerView.Adapter<MoodDiaogRvAdapter.Holder>() {

    interface OnMoonItemClickListener {
        fun onClickMoonItem(name: String, verse: String, info: String, img: String)
    }

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    var selectIndex = 0
    private var dayIndex = -1
    private var items: List<List<String>> = emptyList()
    private var callback: OnMoonItemClickListener? = null

    fun setCallback(callback: OnMoonItemClickListener?) {
        this.callback = callback
    }

    fun setDate(list: Array<String>, index: Int) {
        items = list.map { it.split("-_-") }
        dayIndex = index
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.textView.text = item.getOrNull(0)
        holder.textView.setTextColor(if (position == selectIndex) Color.parseColor("#E13D3D") else Color.parseColor("#333333"))
        holder.textView.typeface = if (position == dayIndex) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.textView.setOnClickListener {
            val old = selectIndex
            selectIndex = holder.bindingAdapterPosition
            notifyItemChanged(old)
            notifyItemChanged(selectIndex)
            callback?.onClickMoonItem(item.getOrNull(0) ?: "", item.getOrNull(2) ?: "", item.getOrNull(1) ?: "", item.getOrNull(3) ?: "")
        }
    }
}
