/*
 * Renders one fortune card from a YunShiItem: a quoted tag line, five star ratings, an overall
 * score bar, an optional block of lucky details, and two nested lists built from info.yunShi.
 * createBinding attaches the two private adapters once per inflated view, and bindItem later finds
 * them again through safe casts and refills them on every bind. Each visibility is set explicitly
 * in both branches, because recycled views keep whatever state the previous item left.
 */
package com.velviria.almanac.shengxiao.binder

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
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiDescBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoYunshiItemBinding

class YunShiBinder : ItemBinder<YunShiBinder.YunShiItem, ShengxiaoItemYunshiBinding>() {
    /**
     * type only decides whether the lucky-detail block is shown; info may be null, and every field
     * read from it then falls back to 0 or an empty string.
     */
    class YunShiItem(val type: Int, val info: ShengXiaoYunShi.Info?)

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemYunshiBinding {
        /**
         * The adapters are created here rather than in bindItem, so a recycled view keeps its
         * adapter; bindItem only swaps the data.
         */
        return ShengxiaoItemYunshiBinding.inflate(inflater, parent, false).apply {
            rvYunShi.adapter = YunShiDescAdapter()
            rvSubYunShi.adapter = YunShiAdapter()
        }
    }

    override fun bindItem(
        binding: ShengxiaoItemYunshiBinding,
        item: YunShiItem,
        holder: RecyclerHolder
    ) {
        val info = item.info
        // Null, empty or whitespace-only tags hide the tip line.
        if (info?.tag.isNullOrBlank()) {
            binding.tvTips.visibility = View.GONE
        } else {
            binding.tvTips.visibility = View.VISIBLE
        }
        binding.tvTips.text = "\"${info?.tag}\""
        // Stars are halved before display, e.g. generalStar 7 becomes setMark(3.5f); a missing
        // info or star value gives 0.
        binding.starTotal.setMark(info?.generalStar?.times(0.5f) ?: 0.0f)
        binding.starHealth.setMark(info?.healthStar?.times(0.5f) ?: 0.0f)
        binding.starLove.setMark(info?.emotionStar?.times(0.5f) ?: 0.0f)
        binding.starWork.setMark(info?.careerStar?.times(0.5f) ?: 0.0f)
        binding.starMoney.setMark(info?.wealthStar?.times(0.5f) ?: 0.0f)
        // The bar and its label share generalScore, so they always show the same number, 0 when
        // absent.
        binding.progressBar.setProgress(info?.generalScore ?: 0)
        binding.tvProgress.text = (info?.generalScore ?: 0).toString()
        // types 3, 4 and 5 have no lucky color / direction details
        if (item.type == 3 || item.type == 4 || item.type == 5) {
            binding.llColor.visibility = View.GONE
            binding.llCaiShen.visibility = View.GONE
            binding.llXiShen.visibility = View.GONE
            binding.llGuiren.visibility = View.GONE
            binding.llNum.visibility = View.GONE
            binding.llTaohua.visibility = View.GONE
            binding.divider2.visibility = View.GONE
        } else {
            binding.llColor.visibility = View.VISIBLE
            binding.llCaiShen.visibility = View.VISIBLE
            binding.llXiShen.visibility = View.VISIBLE
            binding.llGuiren.visibility = View.VISIBLE
            binding.llNum.visibility = View.VISIBLE
            binding.llTaohua.visibility = View.VISIBLE
            binding.divider2.visibility = View.VISIBLE
            // Missing fields become empty strings so a recycled card does not keep the previous
            // item's text.
            binding.tvCaiShen.text = info?.caiShenPosition ?: ""
            binding.tvXiShen.text = info?.xiShenPosition ?: ""
            binding.tvGuiRenSX.text = info?.guiRenShenXiao ?: ""
            binding.tvLuckyColor.text = info?.luckyColor ?: ""
            binding.tvLuckyNum.text = info?.luckyNum ?: ""
            binding.tvTaoHua.text = info?.taoHuaPosition ?: ""
        }

        // the first entry goes to the main list, the rest to the sub list
        val yunShi = ArrayList<ShengXiaoYunShi.YunShi>()
        val subYunShi = ArrayList<ShengXiaoYunShi.YunShi>()
        // For example, four entries put entry 0 in the main list and entries 1 to 3 in the sub
        // list; a null or empty list leaves both empty.
        info?.yunShi?.forEachIndexed { index, it ->
            if (index == 0) {
                yunShi.add(it)
            } else {
                subYunShi.add(it)
            }
        }
        (binding.rvYunShi.adapter as? YunShiDescAdapter)?.resetNotify(yunShi)
        // When there are no sub entries the sub list is only hidden, and its adapter keeps
        // whatever data it had before.
        if (subYunShi.isEmpty()) {
            binding.rvSubYunShi.visibility = View.GONE
        } else {
            binding.rvSubYunShi.visibility = View.VISIBLE
            (binding.rvSubYunShi.adapter as? YunShiAdapter)?.resetNotify(subYunShi)
        }

    }

    /**
     * Adapter for the secondary entries, whose titles alternate between two colors by row.
     */
    private inner class YunShiAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.YunShi, ShengxiaoYunshiItemBinding>() {

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ShengxiaoYunshiItemBinding {

            return ShengxiaoYunshiItemBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoYunshiItemBinding, data: ShengXiaoYunShi.YunShi
        ) {
            // Rows 0, 2, 4 and so on get the first color and rows 1, 3, 5 get the second, counted
            // by the holder's adapter position.
            if (holder.bindingAdapterPosition % 2 == 0) {
                binding.tvTitle.setTextColor(Color.parseColor("#557BD4"))
            } else {
                binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
            }
            binding.tvTitle.text = data.title
            // The dec entries are joined into a single text with "\n" as the separator.
            binding.tvDesc.text = data.dec.joinStrings("\n")
            // The left and right padding are cleared while the layout's top and bottom padding are
            // kept.
            binding.root.setPadding(0, binding.root.paddingTop, 0, binding.root.paddingBottom)
        }
    }

    /**
     * Adapter for the single main entry, showing its title and joined description with no color
     * changes.
     */
    private inner class YunShiDescAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.YunShi, ShengxiaoItemYunshiDescBinding>() {

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ShengxiaoItemYunshiDescBinding {

            return ShengxiaoItemYunshiDescBinding.inflate(
                parent.getLayoutInflater(), parent, false
            )
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemYunshiDescBinding, data: ShengXiaoYunShi.YunShi
        ) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.dec.joinStrings("\n")
        }
    }


}
