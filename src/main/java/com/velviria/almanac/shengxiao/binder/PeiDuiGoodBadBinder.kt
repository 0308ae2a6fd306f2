/*
 * Binds a row listing PeiDuiDec entries as titled badges with multi-line descriptions.
 * createBinding attaches a PeiDuiGBItemAdapter to rvDec once, and bindItem replaces its contents
 * with the row's items. Each entry's badge background is chosen from its title text.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiGbBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiGbItemBinding

class PeiDuiGoodBadBinder : ItemBinder<PeiDuiGoodBadBinder.PeiDuiGoodBadData, ShengxiaoPeiduiGbBinding>() {
    class PeiDuiGoodBadData(val items: List<ShengXiaoYunShi.PeiDuiDec>? = null)


    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoPeiduiGbBinding {
        return ShengxiaoPeiduiGbBinding.inflate(inflater, parent, false).apply {
            rvDec.adapter = PeiDuiGBItemAdapter()
        }
    }

    override fun bindItem(
        binding: ShengxiaoPeiduiGbBinding,
        item: PeiDuiGoodBadData,
        holder: RecyclerHolder
    ) {
        // May be null; it is passed to the adapter unchanged.
        val datas = item.items
        (binding.rvDec.adapter as? PeiDuiGBItemAdapter)?.resetNotify(datas)
    }

    class PeiDuiGBItemAdapter :
            BaseBindingAdapter<ShengXiaoYunShi.PeiDuiDec, ShengxiaoPeiduiGbItemBinding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ShengxiaoPeiduiGbItemBinding {
            return ShengxiaoPeiduiGbItemBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoPeiduiGbItemBinding,
            data: ShengXiaoYunShi.PeiDuiDec
        ) {
            // The title is wrapped in dashes, so "A" shows as "-A-", and a null title shows as
            // "--".
            binding.tvTitle.text = "-${data.title ?: ""}-"
            // Titles naming strengths (traditional or simplified) get the red badge
            if (data.title?.contains("優點") == true) {
                binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_e04f4c_r4)
            } else if (data.title?.contains("优点") == true) {
                binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_e04f4c_r4)
            } else {
                // Every branch sets a background, so a recycled view never keeps the badge of the
                // item it showed before; null titles fall through to here.
                binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_666_r4)
            }
            // Each dec string is placed on its own line.
            binding.tvDesc.text = joinStrings(data.dec, "\n")
        }
    }
}
