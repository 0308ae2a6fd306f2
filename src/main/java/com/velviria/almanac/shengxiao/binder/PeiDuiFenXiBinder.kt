/*
 * Binds a row showing a list of PeiDuiDec entries, each with a title, multi-line text and a star
 * rating. createBinding attaches a PeiDuiFenXiItemAdapter to rvDec once. bindItem then hands the
 * row's items to that adapter and adds a thin divider the first time the view is bound.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiFenxiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiFenxiItemBinding
import com.velviria.almanac.shengxiao.view.StarView

class PeiDuiFenXiBinder : ItemBinder<PeiDuiFenXiBinder.PeiDuiFenXiData, ShengxiaoPeiduiFenxiBinding>() {
    class PeiDuiFenXiData(val items: List<ShengXiaoYunShi.PeiDuiDec>? = null)

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoPeiduiFenxiBinding {
        return ShengxiaoPeiduiFenxiBinding.inflate(inflater, parent, false).apply {
            rvDec.adapter = PeiDuiFenXiItemAdapter()
        }
    }

    override fun bindItem(
        binding: ShengxiaoPeiduiFenxiBinding,
        item: PeiDuiFenXiData,
        holder: RecyclerHolder
    ) {
        val datas = item.items

        // The safe cast means a view whose adapter is not a PeiDuiFenXiItemAdapter simply shows no
        // new data.
        val adapter = (binding.rvDec.adapter as? PeiDuiFenXiItemAdapter)
        adapter?.resetNotify(datas)

        // Add the divider only once, rebinding would otherwise stack it
        if (binding.rvDec.itemDecorationCount == 0) {
            binding.rvDec.addItemDecoration(LinearDecoration().setSizeDp(0.5f))
        }
    }

    class PeiDuiFenXiItemAdapter :
            BaseBindingAdapter<ShengXiaoYunShi.PeiDuiDec, ShengxiaoPeiduiFenxiItemBinding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ShengxiaoPeiduiFenxiItemBinding {
            return ShengxiaoPeiduiFenxiItemBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoPeiduiFenxiItemBinding,
            data: ShengXiaoYunShi.PeiDuiDec
        ) {
            binding.tvTitle.text = data.title ?: ""
            // Each string in dec goes on its own line.
            binding.tvDesc.text = joinStrings(data.dec, "\n")
            // A missing score is shown as zero stars rather than leaving the previous mark on a
            // recycled view.
            val score = data.score ?: 0
            val starScore: StarView = binding.starScore
            // Scores are halved for the star view, so a score of 8 gives a mark of 4.0 and 7 gives
            // 3.5.
            starScore.setMark(score * 0.5f)
        }
    }
}
