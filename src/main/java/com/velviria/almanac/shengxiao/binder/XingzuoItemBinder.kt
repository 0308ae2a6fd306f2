/*
 * Renders one blood-type fortune card whose details are split across two nested lists. bindItem
 * picks the male, female or general list from the constructor type, splits it by whether each
 * entry has sub-descriptions, and resets the two adapters created once in createBinding.
 * DetailAdapter rows hold a further SubDescAdapter list, and YunshiAdapter rows color their titles
 * by keyword.
 */
package com.velviria.almanac.shengxiao.binder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikItemSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikSubDescBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXingzuoItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoYunshiItemBinding
import util.display.DensityUtils

class XingzuoItemBinder(private val type: Int) : ItemBinder<XingzuoItemBinder.XingzuoItem, ShengxiaoXingzuoItemBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = ShengxiaoXingzuoItemBinding.inflate(inflater, parent, false).apply {
        rvFirst.adapter = DetailAdapter()
        rvSecond.adapter = YunshiAdapter()
    }

    override fun bindItem(binding: ShengxiaoXingzuoItemBinding, item: XingzuoItem, holder: RecyclerHolder) {
        with(binding) {
            // Type 1 selects male, 2 selects female and any other value selects general; a null
            // bloodType or list becomes empty, which clears both inner lists.
            val useDetails = when (type) {
                1 -> item.bloodType?.male
                2 -> item.bloodType?.female
                else -> item.bloodType?.general
            } ?: emptyList()
            val first = ArrayList<ShengXiaoYunShi.SelvoVikDetail>() //带二级子描述
            val second = ArrayList<ShengXiaoYunShi.SelvoVikDetail>() //不带二级子描述
            // For example, three details where only the first has a non-empty subDec give first
            // one entry and second two.
            useDetails.forEach { if (it.subDec.isNullOrEmpty()) second.add(it) else first.add(it) }
            (rvFirst.adapter as DetailAdapter?)?.resetNotify(first)
            (rvSecond.adapter as YunshiAdapter?)?.resetNotify(second)
            // Turning off nested scrolling stops the inner lists from taking part in nested
            // scrolling with the outer list.
            rvFirst.isNestedScrollingEnabled = false
            rvSecond.isNestedScrollingEnabled = false
        }
    }

    class XingzuoItem(val bloodType: ShengXiaoYunShi.BloodType? = null)

    /**
     * Each row inflated here owns its own SubDescAdapter, so sub-description lists in different
     * rows share no state.
     */
    private class DetailAdapter : BaseBindingAdapter<ShengXiaoYunShi.SelvoVikDetail, ShengxiaoSelvovikItemSubBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding = ShengxiaoSelvovikItemSubBinding
            .inflate(parent.layoutInflater, parent, false)
            .apply {
                rvSub.adapter = SubDescAdapter()
                // Sets a fixed 12dp of horizontal padding and zeroes the top and bottom padding,
                // replacing whatever the layout declares.
                root.setPadding(DensityUtils.dpToPx(12f), 0, DensityUtils.dpToPx(12f), 0)
            }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: ShengxiaoSelvovikItemSubBinding, data: ShengXiaoYunShi.SelvoVikDetail) {
            with(binding) {
                // Only the first row hides its title; the else branch is needed because a recycled
                // view that was once at position 0 would otherwise stay hidden.
                if (holder.bindingAdapterPosition == 0) tvTitle.isGone = true
                else tvTitle.isVisible = true
                tvTitle.text = data.title ?: ""
                tvDesc.text = data.dec?.joinStrings("\n")
                (rvSub.adapter as SubDescAdapter?)?.resetNotify(data.subDec)
                rvSub.setPadding(rvSub.paddingLeft, rvSub.paddingTop, rvSub.paddingRight, DensityUtils.dpToPx(16f))
            }
        }
    }

    private class YunshiAdapter : BaseBindingAdapter<ShengXiaoYunShi.SelvoVikDetail, ShengxiaoYunshiItemBinding>() {
        /**
         * The layout's own title colors and bottom padding, captured at inflation so that recycled
         * rows can be put back to them.
         */
        private var defaultTitleColors: ColorStateList? = null
        private var defaultBottomPadding = 0

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding = ShengxiaoYunshiItemBinding.inflate(parent.layoutInflater, parent, false)
            .apply {
                defaultTitleColors = tvTitle.textColors
                defaultBottomPadding = root.paddingBottom
            }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: ShengxiaoYunshiItemBinding, data: ShengXiaoYunShi.SelvoVikDetail) {
            with(binding) {
                tvTitle.text = data.title ?: ""
                // The keywords are checked in order and the first match wins; each pair of
                // branches gives two spellings of one keyword the same color, and a null title
                // falls through to else.
                when {
                    data.title?.contains("事业") == true -> tvTitle.setTextColor(Color.parseColor("#557BD4"))
                    data.title?.contains("事業") == true -> tvTitle.setTextColor(Color.parseColor("#557BD4"))
                    data.title?.contains("爱情") == true -> tvTitle.setTextColor(Color.parseColor("#E04F4C"))
                    data.title?.contains("愛情") == true -> tvTitle.setTextColor(Color.parseColor("#E04F4C"))
                    data.title?.contains("指南") == true -> tvTitle.setTextColor(Color.parseColor("#01832B"))
                    else -> defaultTitleColors?.let { tvTitle.setTextColor(it) }
                }

                // A null or empty dec hides the description, and the else branch shows it again on
                // recycled rows.
                if (data.dec.isNullOrEmpty()) tvDesc.isGone = true
                else {
                    tvDesc.isVisible = true
                    tvDesc.text = data.dec.joinStrings("\n")
                }

                // Only the last row gets 10dp of bottom padding; with 4 items, position 3 gets it
                // and positions 0 to 2 get defaultBottomPadding back.
                if (holder.bindingAdapterPosition == adapterItems.size - 1) root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, DensityUtils.dpToPx(10f))
                else root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, defaultBottomPadding)
            }
        }
    }

    /**
     * Fills each third-level row with the sub-description's title and its dec lines joined by
     * newlines.
     */
    private class SubDescAdapter : BaseBindingAdapter<ShengXiaoYunShi.SelvoVikSubDec, ShengxiaoSelvovikSubDescBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding = ShengxiaoSelvovikSubDescBinding.inflate(parent.layoutInflater, parent, false)

        override fun onBindViewHolder(holder: RecyclerHolder, binding: ShengxiaoSelvovikSubDescBinding, data: ShengXiaoYunShi.SelvoVikSubDec) {
            with(binding) {
                tvTitle.text = data.title
                tvDesc.text = data.dec.joinStrings("\n")
            }
        }
    }
}
