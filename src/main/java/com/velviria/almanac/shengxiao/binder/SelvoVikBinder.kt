/*
 * Builds a card whose nested list shows one section per SelvoVikDetail of the chosen category.
 * bindItem picks the general, male or female list and sorts each detail by its title into a GbItem
 * or a SubItem. It then resets the nested BaseMultiTypeAdapter on which createBinding registered
 * both binders. SubItemBinder shows a title, joined text and its own SubDescAdapter of subDec
 * rows, while GbItemBinder styles the title by keyword. Each nested binder restores the padding
 * captured at inflation on every bind and adds 16dp only to the last row.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikGbItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikItemBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikItemSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikSubDescBinding
import util.display.DensityUtils

class SelvoVikBinder(private val category: Int) :
    ItemBinder<SelvoVikBinder.SelvoVikItem, ShengxiaoSelvovikItemBinding>() {

    class SelvoVikItem(val selvoVik: ShengXiaoYunShi.SelvoVik? = null)

    override fun bindItem(
        binding: ShengxiaoSelvovikItemBinding,
        item: SelvoVikItem,
        holder: RecyclerHolder
    ) {
        // 0：综合，1：男，2：女
        val selvoVik = when (category) {
            // Category 0, and any value other than 1 or 2, gives the general list; a null selvoVik
            // or a null list leaves data empty.
            0 -> item.selvoVik?.generalSelvoVik
            1 -> item.selvoVik?.maleSelvoVik
            2 -> item.selvoVik?.femaleSelvoVik
            else -> item.selvoVik?.generalSelvoVik
        }

        val data = mutableListOf<Any>()
        selvoVik?.forEach { detail ->
            val isGb = detail.title?.run {
                // A title containing any of these seven keywords becomes a GbItem, otherwise a
                // SubItem, and a null title counts as no match. Titles with 缺点 or 缺點 match here
                // but take the else branch of GbItemBinder.
                listOf("优点", "優點", "缺点", "缺點", "生活", "感情", "工作").any {
                    contains(it)
                }
            } ?: false
            if (isGb) {
                data += GbItemBinder.GbItem(detail)
            } else {
                data += SubItemBinder.SubItem(detail)
            }
        }
        (binding.rvSub.adapter as BaseMultiTypeAdapter?)?.resetNotify(data)
        binding.rvSub.isNestedScrollingEnabled = false
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoSelvovikItemBinding {
        val binding = ShengxiaoSelvovikItemBinding.inflate(inflater, parent, false)
        // The item classes are the registration keys, so the nested adapter picks SubItemBinder or
        // GbItemBinder from the runtime class of each element in data.
        binding.rvSub.adapter = BaseMultiTypeAdapter().apply {
            register(SubItemBinder.SubItem::class.java, SubItemBinder())
            register(GbItemBinder.GbItem::class.java, GbItemBinder())
        }
        return binding
    }

    private class SubItemBinder :
        ItemBinder<SubItemBinder.SubItem, ShengxiaoSelvovikItemSubBinding>() {

        class SubItem(val detail: ShengXiaoYunShi.SelvoVikDetail? = null)

        override fun bindItem(
            binding: ShengxiaoSelvovikItemSubBinding,
            item: SubItem,
            holder: RecyclerHolder
        ) {
            val detail = item.detail
            /**
             * With a null detail the title is empty, the description is null, and resetNotify
             * receives a null subDec.
             */
            binding.tvTitle.text = detail?.title ?: ""
            binding.tvDesc.text = detail?.dec?.joinStrings("\n")

            (binding.rvSub.adapter as SubDescAdapter?)?.resetNotify(detail?.subDec)
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ShengxiaoSelvovikItemSubBinding {
            val binding = ShengxiaoSelvovikItemSubBinding.inflate(parent.getLayoutInflater(), parent, false)
            // Each inflated section owns one SubDescAdapter, which bindItem refills.
            binding.rvSub.adapter = SubDescAdapter()

            return binding
        }

    }

    class GbItemBinder : ItemBinder<GbItemBinder.GbItem, ShengxiaoSelvovikGbItemBinding>() {

        class GbItem(val detail: ShengXiaoYunShi.SelvoVikDetail? = null)

        /**
         * Padding read from the most recently inflated root in createBinding. bindItem restores it
         * on every bind, so extras added for an earlier item do not stay on a recycled view.
         */
        private var basePaddingTop = 0
        private var basePaddingBottom = 0

        override fun bindItem(
            binding: ShengxiaoSelvovikGbItemBinding,
            item: GbItem,
            holder: RecyclerHolder
        ) {
            val detail = item.detail
            val title = detail?.title ?: ""
            // The divider and top padding are reset first, because only some branches below turn
            // them back on.
            binding.divider.isVisible = false
            binding.root.updatePadding(top = basePaddingTop)
            // Branches are tried in order, so a title containing both 生活 and 工作 gets the 生活 style.
            // Only the 优点 branch and the else branch wrap the title in dashes; for example, 缺点
            // shows as -缺点- on the shengxiao_bg_666_r4 background.
            binding.tvTitle.text = when {
                detail?.title?.contains("生活") == true -> {
                    binding.divider.isVisible = true
                    binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_c69b70_r4)
                    title
                }
                detail?.title?.contains("感情") == true -> {
                    binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_e04f4c_r4)
                    title
                }
                detail?.title?.contains("工作") == true -> {
                    binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_557bd4_r4)
                    title
                }
                detail?.title?.contains("优点") == true || detail?.title?.contains("優點") == true -> {
                    binding.divider.isVisible = true
                    // The 优点 section also gets 16dp above it, along with the divider.
                    binding.root.updatePadding(top = DensityUtils.dpToPx(16.0f))
                    binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_e04f4c_r4)
                    "-${title}-"
                }
                else -> {
                    binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_666_r4)
                    "-${title}-"
                }
            }
            binding.tvDesc.text = detail?.dec.joinStrings("\n")

            // The last row of the nested list gets 16dp at the bottom; every other row gets the
            // inflated bottom padding back.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                // 最后一项，加padding空间
                binding.root.updatePadding(bottom = DensityUtils.dpToPx(16.0f))
            } else {
                binding.root.updatePadding(bottom = basePaddingBottom)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ShengxiaoSelvovikGbItemBinding {
            val binding = ShengxiaoSelvovikGbItemBinding.inflate(parent.getLayoutInflater(), parent, false)
            basePaddingTop = binding.root.paddingTop
            basePaddingBottom = binding.root.paddingBottom

            return binding
        }

    }

    private class SubDescAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.SelvoVikSubDec, ShengxiaoSelvovikSubDescBinding>() {

        /**
         * Bottom padding of the most recently created row view, captured in onCreateViewBinding
         * and restored on every row except the last.
         */
        private var basePaddingBottom = 0

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoSelvovikSubDescBinding,
            data: ShengXiaoYunShi.SelvoVikSubDec
        ) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.dec.joinStrings("\n")
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                // 最后一项，加padding空间
                binding.root.updatePadding(bottom = DensityUtils.dpToPx(16.0f))
            } else {
                binding.root.updatePadding(bottom = basePaddingBottom)
            }
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoSelvovikSubDescBinding.inflate(parent.getLayoutInflater(), parent, false)
                .also { basePaddingBottom = it.root.paddingBottom }
        }

    }

}
