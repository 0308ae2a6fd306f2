package com.velviria.almanac.base.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.databinding.AlcItemWidgetColorBinding

/**
 * The colour swatches of a widget config screen, then a "more" entry that opens a colour picker.
 * Colours are "#rrggbb" texts; an empty text is the "no background" swatch (colour -2). The
 * swatch equal to currentColor is marked. isBg lists background colours (drawn as rounded
 * rectangles through setCurrentType), else text colours (rings).
 */
class WidgetColorAdapter(
    val isBg: Boolean,
    val moreClick: () -> Unit,
    val itemClick: (color: Int, position: Int) -> Unit
) : RecyclerView.Adapter<WidgetColorAdapter.Holder>() {

    class Holder(val binding: AlcItemWidgetColorBinding) : RecyclerView.ViewHolder(binding.root)

    private val colors = mutableListOf<String>()

    var currentColor: Int = -2
        private set

    var currentType: Int = if (isBg) 1 else 0
        private set

    fun setData(list: List<String>?) {
        colors.clear()
        list?.let { colors.addAll(it) }
        notifyDataSetChanged()
    }

    fun setCurrentColor(color: Int) {
        currentColor = color
        notifyDataSetChanged()
    }

    fun setCurrentType(type: Int) {
        currentType = type
        notifyDataSetChanged()
    }

    private fun colorOf(text: String): Int = if (text.isBlank()) -2 else try {
        Color.parseColor(text)
    } catch (e: IllegalArgumentException) {
        -2
    }

    override fun getItemCount(): Int = if (colors.isEmpty()) 0 else colors.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AlcItemWidgetColorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binding = holder.binding
        if (position == colors.size) {
            binding.colorView.visibility = View.INVISIBLE
            binding.tvMore.visibility = View.VISIBLE
            binding.vSelected.visibility = View.GONE
            binding.root.setOnClickListener { moreClick.invoke() }
            return
        }
        val text = colors[position]
        val color = colorOf(text)
        binding.colorView.visibility = View.VISIBLE
        binding.tvMore.visibility = View.GONE
        binding.colorView.setCurrentType(currentType)
        binding.colorView.setColor(if (text.isBlank()) "#FFFFFF" else text)
        binding.vSelected.visibility = if (color == currentColor) View.VISIBLE else View.GONE
        binding.root.setOnClickListener {
            setCurrentColor(color)
            itemClick.invoke(color, position)
        }
    }
}
