/*
 * Shows the date-selection card: a grid of topic labels kept as string resource ids, a "more"
 * link, and tap handling that turns a label into a type object for logging and tracking.
 * onCreateViewHolder wires the grid adapter and both click handlers once per holder, while
 * onBindViewHolder only hands the ZeRiItem to the data-bound layout. GridAdapter turns each
 * integer id into its text when a cell binds. The attach hook stores the time in attachTime, one
 * field shared by every holder of this binder.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacItemCardZeriBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardZeriCategoryBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick

import app.sizing.FloatHolder

import calendar.CalendarLogger
import analytics.Analytics
import zeri.ZeriTypeFactory

class ZeRiBinder : ItemViewBinder<ZeRiBinder.ZeRiItem, RecyclerHolder>() {

    /**
     * Milliseconds of the latest attach of any holder; every holder writes to this one field.
     */
    private var attachTime = 0L

    /**
     * The size goes straight to FloatHolder; labelIds is filled once at construction, in display
     * order, and holds resource ids rather than text.
     */
    class ZeRiItem(size: Float = 5f) : FloatHolder(size) {
        val labelIds: MutableList<Int> = ArrayList()

        init {
            labelIds.add(R.string.almanac_card_zeri_high)
            labelIds.add(R.string.almanac_card_zeri_touzi)
            labelIds.add(R.string.almanac_card_zeri_jiehun)
            labelIds.add(R.string.almanac_card_zeri_dinghun)
            labelIds.add(R.string.almanac_card_zeri_lifa)

            labelIds.add(R.string.almanac_card_zeri_caifu)
            labelIds.add(R.string.almanac_card_zeri_banjia)
            labelIds.add(R.string.almanac_card_zeri_qiuzhi)
            labelIds.add(R.string.almanac_card_zeri_kaizhang)
            labelIds.add(R.string.almanac_card_zeri_zhuangxiu)

            labelIds.add(R.string.almanac_card_zeri_qifu)
            labelIds.add(R.string.almanac_card_zeri_qianyue)
            labelIds.add(R.string.almanac_card_zeri_maifang)
            labelIds.add(R.string.almanac_card_zeri_chuyou)
            labelIds.add(R.string.almanac_card_zeri_maiyi)

            labelIds.add(R.string.almanac_card_zeri_maiche)
        }
    }

    /**
     * No adapter or click setup happens here because that is fixed at creation, so rebinding a
     * recycled holder only swaps the item.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: ZeRiItem) {
        val binding = holder.binding as AlmanacItemCardZeriBinding
        binding.item = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlmanacItemCardZeriBinding.inflate(inflater, parent, false)

        val gridAdapter = GridAdapter()
        binding.adapter = gridAdapter

        binding.tvMore.setOnClick {
            CalendarLogger.onMoreClick(it.context)
        }

        // Each click carries the string resource id of the tapped cell, which is the key for every
        // branch below.
        gridAdapter.setItemClick { labelId, _ ->
            if (labelId == R.string.almanac_card_zeri_high) {
                CalendarLogger.onHighClick(binding.root.context)
                return@setItemClick
            }

            // Each label maps to a fixed pair of arguments for ZeriTypeFactory.create; some labels
            // share a pair, and any id without a branch yields null.
            val zeRiType = when (labelId) {
                R.string.almanac_card_zeri_high ->
                    ZeriTypeFactory.create(4, 14)
                R.string.almanac_card_zeri_touzi ->
                    ZeriTypeFactory.create(4, 14)
                R.string.almanac_card_zeri_jiehun ->
                    ZeriTypeFactory.create(1, 13)
                R.string.almanac_card_zeri_dinghun ->
                    ZeriTypeFactory.create(1, 28)
                R.string.almanac_card_zeri_lifa ->
                    ZeriTypeFactory.create(2, 42)
                R.string.almanac_card_zeri_caifu ->
                    ZeriTypeFactory.create(4, 27)
                R.string.almanac_card_zeri_banjia ->
                    ZeriTypeFactory.create(2, 49)
                R.string.almanac_card_zeri_qiuzhi ->
                    ZeriTypeFactory.create(2, 55)
                R.string.almanac_card_zeri_kaizhang ->
                    ZeriTypeFactory.create(4, 21)
                R.string.almanac_card_zeri_zhuangxiu ->
                    ZeriTypeFactory.create(3, 47)
                R.string.almanac_card_zeri_qifu ->
                    ZeriTypeFactory.create(5, 33)
                R.string.almanac_card_zeri_qianyue ->
                    ZeriTypeFactory.create(4, 22)
                R.string.almanac_card_zeri_maifang ->
                    ZeriTypeFactory.create(2, 48)
                R.string.almanac_card_zeri_jiuzhi ->
                    ZeriTypeFactory.create(4, 40)
                R.string.almanac_card_zeri_chuyou ->
                    ZeriTypeFactory.create(2, 6)
                R.string.almanac_card_zeri_maiyi ->
                    ZeriTypeFactory.create(2, 5)
                R.string.almanac_card_zeri_maiche ->
                    ZeriTypeFactory.create(2, 18)
                else -> null
            }

            // Only a resolved type is logged and tracked; the event label is the visible string of
            // the tapped cell.
            zeRiType?.let {
                CalendarLogger.onZeriTypeClick(parent.context, it)
                Analytics.onEventWithLabel(parent.context, "V213_huangli_zeri", parent.context.getString(labelId))
            }
        }

        return RecyclerHolder(binding)
    }

    /**
     * Items are string resource ids; holder.getString turns each one into the cell's text at bind
     * time.
     */
    class GridAdapter : BaseBindingAdapter<Int, AlmanacItemCardZeriCategoryBinding>() {
        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlmanacItemCardZeriCategoryBinding, item: Int) {
            binding.text = holder.getString(item)
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlmanacItemCardZeriCategoryBinding.inflate(parent.layoutInflater, parent, false)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)

        // This is overwritten on every attach, so it only holds the time of the most recently
        // attached holder.
        attachTime = System.currentTimeMillis()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }
}
