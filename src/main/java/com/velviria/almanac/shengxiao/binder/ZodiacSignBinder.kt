/*
 * Renders one zodiac sign card by picking one detail list from the item's XingZuo according to the
 * binder's fixed type, then splitting it across two nested lists. Entries that carry
 * sub-descriptions go to rvFirst, where each row owns a third nested list for those
 * sub-descriptions. All other entries go to rvSecond, where row titles are colored by keyword and
 * only the last row gets extra bottom padding. The adapters are attached in createBinding and
 * refilled on every bindItem, and each view state is reset on every bind so recycled rows do not
 * keep old values.
 */
package com.velviria.almanac.shengxiao.binder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikItemSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikSubDescBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXingzuoItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoYunshiItemBinding
import util.display.DensityUtils

/**
 * type is fixed when the binder is constructed, so every item it binds uses the same variant.
 */
class ZodiacSignBinder(private val type: Int) :
    ItemBinder<ZodiacSignBinder.ZodiacItem, ShengxiaoXingzuoItemBinding>() {
    class ZodiacItem(
        val zodiac: ShengXiaoYunShi.XingZuo? = null
    )

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoXingzuoItemBinding {
        val binding = ShengxiaoXingzuoItemBinding.inflate(inflater, parent, false)
        binding.rvFirst.adapter = GeDetailAdapter()
        binding.rvSecond.adapter = DetailAdapter()
        return binding
    }

    override fun bindItem(
        binding: ShengxiaoXingzuoItemBinding,
        item: ZodiacItem,
        holder: RecyclerHolder
    ) {
        // 0 = general, 1 = male, 2 = female; anything else falls back to general
        val temp = when (type) {
            0 -> item.zodiac?.general
            1 -> item.zodiac?.male
            2 -> item.zodiac?.female
            else -> item.zodiac?.general
        }
        // Input order is kept within each list, e.g. [A with subDec, B without, C with] gives
        // rvFirst [A, C] and rvSecond [B]; a null variant leaves both lists empty.
        val geList = ArrayList<ShengXiaoYunShi.SelvoVikDetail>()
        val detailList = ArrayList<ShengXiaoYunShi.SelvoVikDetail>()
        temp?.forEach { data ->
            if (data.subDec.isNullOrEmpty()) {
                detailList.add(data)
            } else {
                geList.add(data)
            }
        }
        (binding.rvFirst.adapter as? GeDetailAdapter)?.resetNotify(geList)
        (binding.rvSecond.adapter as? DetailAdapter)?.resetNotify(detailList)
        // This is set on every bind, even though the value never changes for a given view.
        binding.rvFirst.isNestedScrollingEnabled = false
        binding.rvSecond.isNestedScrollingEnabled = false
    }

    /**
     * Each row inflates its own SubDescAdapter and receives 12dp of horizontal padding once, when
     * the row view is created.
     */
    private class GeDetailAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.SelvoVikDetail, ShengxiaoSelvovikItemSubBinding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ShengxiaoSelvovikItemSubBinding {
            val binding = ShengxiaoSelvovikItemSubBinding.inflate(
                parent.getLayoutInflater(), parent, false
            )
            binding.rvSub.adapter = SubDescAdapter()
            binding.root.setPadding(
                DensityUtils.dpToPx(12f), 0, DensityUtils.dpToPx(12f), 0
            )
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoSelvovikItemSubBinding,
            data: ShengXiaoYunShi.SelvoVikDetail
        ) {
            // The first row of this list hides its title, and every other row shows it.
            if (holder.bindingAdapterPosition == 0) {
                binding.tvTitle.visibility = View.GONE
            } else {
                binding.tvTitle.visibility = View.VISIBLE
            }
            binding.tvTitle.text = (data.title ?: "")
            // A null dec leaves the description text null.
            binding.tvDesc.text = data.dec?.joinStrings("\n")
            (binding.rvSub.adapter as? SubDescAdapter)?.resetNotify(data.subDec)
            binding.rvSub.setPadding(
                binding.rvSub.paddingLeft,
                binding.rvSub.paddingTop,
                binding.rvSub.paddingRight,
                DensityUtils.dpToPx(16f)
            )
        }
    }


    /**
     * Title colors are chosen by keyword, and bottom padding depends on whether the row is last in
     * the list.
     */
    private class DetailAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.SelvoVikDetail, ShengxiaoYunshiItemBinding>() {
        // Bottom padding the layout gives a row, kept so non-last rows can get it back.
        private var rowBottomPadding = 0
        /**
         * The default title colors are kept so rows without a keyword can be restored after a
         * recycled view was tinted.
         */
        private var defaultTitleColors: ColorStateList? = null

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ShengxiaoYunshiItemBinding {

            val binding = ShengxiaoYunshiItemBinding.inflate(
                parent.getLayoutInflater(), parent, false
            )
            // These values are read right after inflation, before any setPadding or setTextColor
            // call, so they hold the layout's own values; each new row view overwrites them.
            rowBottomPadding = binding.root.paddingBottom
            defaultTitleColors = binding.tvTitle.textColors
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoYunshiItemBinding,
            data: ShengXiaoYunShi.SelvoVikDetail
        ) {
            binding.tvTitle.text = (data.title ?: "")
            // Checks run in order and the first matching keyword wins; each pair of spellings
            // shares one color.
            when {
                data.title.orEmpty().contains("事业") -> {
                    binding.tvTitle.setTextColor(Color.parseColor("#557BD4"))
                }
                data.title.orEmpty().contains("事業") -> {
                    binding.tvTitle.setTextColor(Color.parseColor("#557BD4"))
                }
                data.title.orEmpty().contains("爱情") -> {
                    binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
                }
                data.title.orEmpty().contains("愛情") -> {
                    binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
                }
                data.title.orEmpty().contains("指南") -> {
                    binding.tvTitle.setTextColor(Color.parseColor("#01832B"))
                }
                else -> defaultTitleColors?.let { binding.tvTitle.setTextColor(it) }
            }
            // A missing description is only hidden, and the old text stays in the view.
            if (data.dec.isNullOrEmpty()) {
                binding.tvDesc.visibility = View.GONE
            } else {
                binding.tvDesc.visibility = View.VISIBLE
                binding.tvDesc.text = data.dec?.joinStrings("\n")
            }
            // With three items, only position 2 gets 10dp of bottom padding. The others get
            // rowBottomPadding back, which matters when a view that was once last is reused for
            // another row.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    DensityUtils.dpToPx(10f)
                )
            } else {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    rowBottomPadding
                )
            }
        }
    }

    /**
     * Adapter for the sub-descriptions in the rows of rvFirst, showing each title and its dec
     * entries joined with "\n".
     */
    private class SubDescAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.SelvoVikSubDec, ShengxiaoSelvovikSubDescBinding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ShengxiaoSelvovikSubDescBinding {
            return ShengxiaoSelvovikSubDescBinding.inflate(
                parent.getLayoutInflater(), parent, false
            )
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoSelvovikSubDescBinding,
            data: ShengXiaoYunShi.SelvoVikSubDec
        ) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.dec.joinStrings("\n")
        }
    }
}
