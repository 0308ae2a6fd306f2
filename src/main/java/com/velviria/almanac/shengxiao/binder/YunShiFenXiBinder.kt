/*
 * Renders one day's analysis entry as two nested lists: entries that carry a score feed a chart
 * list, and entries without one feed a text list with coloured titles. createBinding installs both
 * child adapters once per inflated view, and bind relies on that by splitting day.fenXi and
 * pushing each part into the existing adapters. The divider between the lists shows only when both
 * lists have content. FenXiAdapter records the row layout's default padding and title colours when
 * a row is inflated, so a recycled row can be put back to them.
 */
package com.velviria.almanac.shengxiao.binder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiFenxiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoYunshiItemBinding
import util.display.DensityUtils

/**
 * @Description: 运势分析详述
 */
class YunShiFenXiBinder :
    ItemBinder<YunShiFenXiBinder.YunShiItem, ShengxiaoItemYunshiFenxiBinding>() {

    /**
     * @param position 用于获取item的位置
     * @param day 获取item 里面的具体数据
     */
    class YunShiItem(val position: Int, val day: ShengXiaoYunShi.DayYunShi? = null, val index: Int? = null)

    override fun bind(
        binding: ShengxiaoItemYunshiFenxiBinding,
        item: YunShiItem,
        holder: RecyclerHolder
    ) {
        /**
         * A null day leaves both lists empty, so the divider hides and both adapters are reset to
         * empty.
         */
        val day = item.day
        val chartData = ArrayList<YunShiChartBinder.ChartItem>()
        val items = ArrayList<ShengXiaoYunShi.FenXi>()
        // 有分数的进图表，没有分数的进第二个列表
        day?.fenXi?.forEach {
            // A score counts as missing when it is null or empty, so an entry with score "" lands
            // in the text list, not the chart.
            if (it.score.isNullOrEmpty()) {
                items.add(it)
            } else {
                // Each chart entry carries the outer item's position and index together with the
                // analysis entry.
                chartData.add(YunShiChartBinder.ChartItem(item.position, it, item.index))
            }
        }
        /**
         * Example: three scored entries and no unscored ones give GONE, and one of each gives
         * VISIBLE.
         */
        if (chartData.isEmpty() || items.isEmpty()) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
        (binding.rvFirst.adapter as YunShiChartBinder?)?.resetNotify(chartData)
        (binding.rvSecond.adapter as FenXiAdapter?)?.resetNotify(items)
        /**
         * Holder views are reused across binds, so the 16dp spacing is added only on the first
         * bind; without this check every rebind would stack another gap.
         */
        if (binding.rvFirst.itemDecorationCount == 0) {
            binding.rvFirst.addItemDecoration(LinearDecoration().setSizeDp(16f))
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemYunshiFenxiBinding {
        // The view is not attached to the parent here; the RecyclerView attaches it itself.
        val itemBinding = ShengxiaoItemYunshiFenxiBinding.inflate(inflater, parent, false)
        // Both adapters are created once per inflated view and reused by every later bind of that
        // view.
        itemBinding.rvFirst.adapter = YunShiChartBinder()
        itemBinding.rvSecond.adapter = FenXiAdapter()
        return itemBinding
    }


    private class FenXiAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.FenXi, ShengxiaoYunshiItemBinding>() {
        /**
         * Taken from the most recently inflated row and used by non-last rows to undo the 16dp
         * bottom padding.
         */
        private var defaultBottomPadding = 0
        private var defaultTitleColors: ColorStateList? = null

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val itemBinding = ShengxiaoYunshiItemBinding.inflate(parent.layoutInflater, parent, false)
            defaultBottomPadding = itemBinding.root.paddingBottom
            // Restored in the fallback branch, so a recycled row that had a category colour loses
            // it when its new title matches none.
            defaultTitleColors = itemBinding.tvTitle.textColors
            return itemBinding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoYunshiItemBinding,
            data: ShengXiaoYunShi.FenXi
        ) {
            // A null title shows as empty text, and because of the null-safe checks below it also
            // matches no category.
            binding.tvTitle.text = data.title ?: ""
            when {
                // Titles are matched by substring in both simplified and traditional spellings.
                // Health has only one spelling because it is written the same in both. The first
                // match wins, and a title matching none gets the layout's colour back.
                data.title?.contains("事业") == true || data.title?.contains("事業") == true -> binding.tvTitle.setTextColor(
                    Color.parseColor("#557BD4")
                )
                data.title?.contains("爱情") == true || data.title?.contains("愛情") == true -> binding.tvTitle.setTextColor(
                    Color.parseColor("#E04F4C")
                )
                data.title?.contains("健康") == true -> binding.tvTitle.setTextColor(
                    Color.parseColor("#01832B")
                )
                data.title?.contains("财富") == true || data.title?.contains("財富") == true -> binding.tvTitle.setTextColor(
                    Color.parseColor("#FF9F0D")
                )
                else -> defaultTitleColors?.let { binding.tvTitle.setTextColor(it) }
            }
            // Null or empty dec hides the description; otherwise it is shown, its text built by
            // joinStrings with a newline separator.
            if (data.dec.isNullOrEmpty()) {
                binding.tvDesc.visibility = View.GONE
            } else {
                binding.tvDesc.visibility = View.VISIBLE
                binding.tvDesc.text = data.dec.joinStrings("\n")
            }
            // 最后一个 item 底部 padding 设置 16dp
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                // Example: with 4 entries, only position 3 gets 16dp. The else branch is needed
                // because a recycled view that was last may next be bound in the middle.
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    DensityUtils.dpToPx(16f)
                )
            } else {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    defaultBottomPadding
                )
            }
        }
    }
}
