/*
 * Renders a card with a bar chart and a list of sub-descriptions from one SelvoVikDetail.
 * createBinding inflates the card once and attaches a DescAdapter to rvSub. bindItem sets the
 * title by type, turns the detail's dec strings into bars through buildChartBeans, and refills
 * that adapter with subDec.
 */
package com.velviria.almanac.shengxiao.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemSelvovikChartBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemSelvovikDescBinding
import com.velviria.almanac.shengxiao.view.BarChartView
import com.velviria.almanac.util.res.ResourceUtils
import util.display.DensityUtils

class ChartBinder : ItemBinder<ChartBinder.ChartItem, ShengxiaoItemSelvovikChartBinding>() {

    /**
     * For type 0 the dec entry at index i takes hourLabels[i], so dec must have at most 13 entries
     * or the lookup throws.
     */
    private val hourLabels = arrayOf(
        "00:00", "02:00", "04:00", "06:00", "08:00", "10:00", "12:00",
        "14:00", "16:00", "18:00", "20:00", "22:00", "24:00"
    )

    /**
     * Loaded once when the binder is built; for type 1 dec must not be longer than this array.
     */
    private val monthLabels = ResourceUtils.getStringArray(R.array.almanac_months)

    // type：0 日维度，1 月维度
    class ChartItem(
        val type: Int,
        val detail: ShengXiaoYunShi.SelvoVikDetail?
    )

    /**
     * Makes one bar per dec entry, in order, and a value that does not parse as an Int becomes 0.
     * For example, ["5", "x"] with type 1 gives bars of 5 and 0 under the first two month names. A
     * null dec, or a type other than 0 or 1, yields an empty list.
     */
    private fun buildChartBeans(item: ChartItem): List<BarChartView.ChartBean> {
        val beans = mutableListOf<BarChartView.ChartBean>()
        val list = item.detail?.dec
        list?.forEachIndexed { index, valueStr ->
            when (item.type) {
                0 -> {
                    beans += BarChartView.ChartBean(
                        hourLabels[index],
                        valueStr.toIntOrNull() ?: 0
                    )
                }
                1 -> {
                    beans += BarChartView.ChartBean(
                        monthLabels[index],
                        valueStr.toIntOrNull() ?: 0
                    )
                }
            }
        }

        return beans
    }

    override fun bindItem(
        binding: ShengxiaoItemSelvovikChartBinding,
        item: ChartItem,
        holder: RecyclerHolder
    ) {
        val detail = item.detail
        // Any other type leaves the title as the recycled view last had it.
        when (item.type) {
            0 -> binding.tvTitle.text = "生辰时间解析 日维度"
            1 -> binding.tvTitle.text = "生辰时间解析 月维度"
        }
        // Hides the chart when dec is null or empty; the check below reads this back, so bars are
        // only built when there is data.
        binding.chartView.isGone = detail?.dec.isNullOrEmpty()
        if (binding.chartView.isVisible) {
            val data = buildChartBeans(item)
            binding.chartView.setColumnVertical(item.type == 0)
            binding.chartView.setData(data)
        }

        (binding.rvSub.adapter as DescAdapter?)?.resetNotify(detail?.subDec)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemSelvovikChartBinding {
        val binding = ShengxiaoItemSelvovikChartBinding.inflate(inflater, parent, false)

        // One DescAdapter per inflated card, refilled by every later bindItem on it; the nullable
        // cast in bindItem expects this adapter.
        binding.rvSub.adapter = DescAdapter()
        binding.rvSub.isNestedScrollingEnabled = false

        return binding
    }

    private inner class DescAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.SelvoVikSubDec, ShengxiaoItemSelvovikDescBinding>() {

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemSelvovikDescBinding,
            data: ShengXiaoYunShi.SelvoVikSubDec
        ) {
            binding.tvTitle.text = "${data.title}："
            binding.tvDesc.text = data.dec.joinStrings("\n")
            // Only the last row gets 16dp of bottom padding; the else sets it back to 0 so a
            // recycled row that was once last does not keep it.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.root.updatePadding(bottom = DensityUtils.dpToPx(16.0f))
            } else {
                binding.root.updatePadding(bottom = 0)
            }
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemSelvovikDescBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

    }
}
