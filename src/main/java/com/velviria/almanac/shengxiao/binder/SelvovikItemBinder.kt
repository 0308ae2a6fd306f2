/*
 * Shows a ranking list nested inside a single outer row. createBinding gives each inflated row its
 * own PaiHangAdapter, and bindItem later passes the row's details to that same adapter through
 * resetNotify. The nested adapter numbers each entry, picks its icon by name and gives only the
 * last entry extra bottom padding.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPaihangItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikItemBinding
import com.velviria.almanac.util.res.ResourceUtils
import util.display.DensityUtils

class SelvovikItemBinder : ItemBinder<SelvovikItemBinder.SelvovikItem, ShengxiaoSelvovikItemBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = ShengxiaoSelvovikItemBinding.inflate(inflater, parent, false).apply {
        rvSub.adapter = PaiHangAdapter()
    }

    override fun bindItem(binding: ShengxiaoSelvovikItemBinding, item: SelvovikItem, holder: RecyclerHolder) {
        with(binding) {
            (rvSub.adapter as PaiHangAdapter?)?.resetNotify(item.details)
            rvSub.isNestedScrollingEnabled = false
        }
    }

    class SelvovikItem(val details: List<ShengXiaoYunShi.PaiHangDetail>? = null)

    private inner class PaiHangAdapter : BaseBindingAdapter<ShengXiaoYunShi.PaiHangDetail, ShengxiaoPaihangItemBinding>() {
        /**
         * Bottom padding taken from the layout at inflation and restored on every row except the
         * last; each inflation overwrites it with the same layout value.
         */
        private var basePaddingBottom = 0

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding = ShengxiaoPaihangItemBinding.inflate(parent.layoutInflater, parent, false).apply {
            basePaddingBottom = root.paddingBottom
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: ShengxiaoPaihangItemBinding, item: ShengXiaoYunShi.PaiHangDetail) {
            with(binding) {
                // The rank is the position plus one, so the first entry reads 1.
                tvSort.text = (holder.bindingAdapterPosition + 1).toString()
                ivIcon.setImageResource(ResourceUtils.getResIdByName(holder.context, "shengxiao_icon_${item.itsAnimalsIndex}"))
                tvTitle.text = "${item.animals} 配 ${item.itsAnimals}"
                tvDesc.text = item.dec?.joinStrings("\n")
                tvScore.text = "${item.score}分 | ${item.tag ?: ""}"
                // Recycled views keep their padding, so rows that are not last must be reset to
                // basePaddingBottom; with 5 items only position 4 gets 16dp.
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, if (holder.bindingAdapterPosition == adapterItems.size - 1) DensityUtils.dpToPx(16f) else basePaddingBottom)
            }
        }
    }
}
