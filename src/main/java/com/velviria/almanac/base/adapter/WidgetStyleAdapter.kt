/*
 * Shows widget rules in a RecyclerView as selectable style entries. Each row's layout depends on
 * the rule's JSON content: if it parses to a WidgetStyle with a non-blank url, the row uses the
 * named-text layout, otherwise the image-only "none" layout. Selection is held in currentSelect as
 * a rule id, and setting it rebinds every row so only rows with that id show as selected. Clicks
 * on either layout hand the row's WidgetRule to itemClick, and the adapter never changes
 * currentSelect itself.
 */
package com.velviria.almanac.base.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetStyle
import com.velviria.almanac.base.databinding.AlcItemWidgetStyleNoneBinding
import com.velviria.almanac.base.databinding.AlcItemWidgetStyleNormalBinding
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.util.res.GsonUtils
import util.display.DensityUtils

class WidgetStyleAdapter(
    val type: String = "",
    val itemClick: (item: WidgetRule) -> Unit
) :
    BaseBindingAdapter<WidgetRule, AlcItemWidgetStyleNormalBinding>() {
    companion object {
        const val WIDGET_STYLE_NONE = 0
        const val WIDGET_STYLE_NORMAL = 1
    }

    /**
     * Holds a rule id, not a position, and is compared with item.id during binding. The setter
     * refreshes the whole list because both the old and the new selected rows must redraw.
     */
    var currentSelect: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Linear scan that returns the first rule with a matching id, so with duplicate ids the
     * earlier one wins. Returns null when no rule matches.
     */
    fun getItemById(id: Int): WidgetRule? {
        for ((index, item) in getAdapterItems().withIndex()) {
            if (item.id == id) {
                return item
            }
        }
        return null
    }

    /**
     * Parses the content JSON of the first rule whose id equals itemId. The JSON is parsed again
     * on every call, and nothing is cached.
     */
    fun getItemConfig(itemId: Int?): WidgetStyle? {
        for ((index, item) in getAdapterItems().withIndex()) {
            val id = item.id
            if (id == itemId) {
                return GsonUtils.fromJson(item.content, WidgetStyle::class.java)
            }
        }
        return null
    }

    /**
     * The id is just the position, so an item's id changes whenever rows are inserted or removed
     * before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each call scans the list and parses JSON through getItemConfig, so the cost per row grows
     * with the list size. For example, content with an empty "url" gives WIDGET_STYLE_NONE.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val itemConfig = getItemConfig(item.id)
        if (itemConfig == null || itemConfig.url.isNullOrBlank()) {
            return WIDGET_STYLE_NONE
        }
        return WIDGET_STYLE_NORMAL
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // Any view type other than WIDGET_STYLE_NONE falls through to the normal binding.
        if (viewType == WIDGET_STYLE_NONE) {
            return AlcItemWidgetStyleNoneBinding.inflate(parent.layoutInflater, parent, false)
        }
        return AlcItemWidgetStyleNormalBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        // Recomputed here so that the bind branch always matches the layout chosen in
        // onCreateViewBinding.
        val itemViewType = getItemViewType(position)
        val item = getItem(position)
        if (itemViewType == WIDGET_STYLE_NONE) {
            val ivNone = holder.getImageView(R.id.ivNone)
            ivNone?.let {
                it.isSelected = currentSelect == item.id
            }

            ivNone?.let {
                it.setOnClickListener {
                    itemClick(item)
                }
            }
        } else {
            val tvName = holder.getTextView(R.id.tvName)
            val tvVip = holder.getTextView(R.id.tvVip)
            // The type fixed at construction picks the text metrics: "gj_dzmy" gets 16sp text with
            // 12dp side padding, and every other type gets 13sp with 10dp.
            if (type == "gj_dzmy") {
                tvName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tvName?.setPadding(DensityUtils.dipToPx(12), 0, DensityUtils.dipToPx(12), 0)
            } else {
                tvName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                tvName?.setPadding(DensityUtils.dipToPx(10), 0, DensityUtils.dipToPx(10), 0)
            }
            val itemConfig = GsonUtils.fromJson(item.content, WidgetStyle::class.java)
            tvName?.text = itemConfig?.name
            // The VIP tag shows only when is_vip is exactly 1. Any other value removes it from the
            // layout.
            tvVip?.visibility = if (item.is_vip == 1) View.VISIBLE else View.GONE
            tvName?.let {
                it.isSelected = currentSelect == item.id
            }
            tvName?.setOnClickListener {
                itemClick(item)
            }
        }
    }
}
