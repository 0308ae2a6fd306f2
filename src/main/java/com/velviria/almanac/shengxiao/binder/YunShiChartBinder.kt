/*
 * Renders each fortune section as a card with a title, a score chart, a joined description and an
 * optional list of sub-descriptions. onBindViewHolder turns the item's scores into labelled points
 * with getChartData and asks getCurrentChartIndex which point matches the present time. It then
 * picks chart colors from keywords in the title. The item's type selects the point labels, the
 * subtitle wording and whether columns are vertical. The nested SubDescAdapter is attached once
 * when the view is created and receives the sub-descriptions on every bind.
 */
package com.velviria.almanac.shengxiao.binder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiChartBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiSubDescBinding
import com.velviria.almanac.shengxiao.view.ChartView.ChartBean
import com.velviria.almanac.util.res.ResourceUtils
import java.util.Calendar

class YunShiChartBinder : BaseBindingAdapter<YunShiChartBinder.ChartItem, ShengxiaoItemYunshiChartBinding>() {

    /**
     * Thirteen two-hour labels from 00:00 to 24:00. Scores of types 0 and 1 are labelled by their
     * index here, so those score lists must have at most 13 entries.
     */
    private val DAY_TIMES = arrayOf(
        "00:00",
        "02:00",
        "04:00",
        "06:00",
        "08:00",
        "10:00",
        "12:00",
        "14:00",
        "16:00",
        "18:00",
        "20:00",
        "22:00",
        "24:00"
    )
    /**
     * These are read from resources once per binder instance; weekly and yearly scores take their
     * labels from them by index.
     */
    private val WEEK_DAYS = ResourceUtils.getStringArray(R.array.almanac_week_weather)
    private val YEAR_MONTHS = ResourceUtils.getStringArray(R.array.almanac_months)

    private fun getChartData(item: ChartItem): List<ChartBean> {
        val chartBeans = arrayListOf<ChartBean>()
        // Each score's position picks its label for the item's type. Types other than 0, 1, 2, 4
        // and 5 add no points and give an empty list. For example, a type 2 score list [80, 60]
        // yields points labelled WEEK_DAYS[0] and WEEK_DAYS[1] with values 80 and 60.
        item.fenXi?.score?.forEachIndexed { index, y ->
            when (item.type) {
                0, 1 -> {
                    chartBeans.add(ChartBean(DAY_TIMES[index], y.toInt()))
                }

                2 -> {
                    chartBeans.add(ChartBean(WEEK_DAYS[index], y.toInt()))
                }

                4 -> {
                    chartBeans.add(ChartBean(YEAR_MONTHS[index], y.toInt()))
                }

                5 -> {
                    chartBeans.add(ChartBean(YEAR_MONTHS[index], y.toInt()))
                }
            }
        }
        return chartBeans
    }

    private fun getCurrentChartIndex(item: ChartItem): Int {
        val calendar = Calendar.getInstance()
        return when(item.type) {
            // Hours fall into two-hour buckets: at 15:30 HOUR_OF_DAY is 15, which gives index 7,
            // the 14:00 label.
            0 -> calendar[Calendar.HOUR_OF_DAY] / 2
            // DAY_OF_WEEK starts at 1 for Sunday, so Sunday maps to 0 and Saturday to 6.
            2 -> calendar[Calendar.DAY_OF_WEEK] - 1
            // MONTH is zero-based, so March gives 2. A chart for any other year, or with no year,
            // gets -1, as do type 1 and every type not listed.
            4 -> {
                val year = calendar[Calendar.YEAR]
                if(item.year != null && item.year == year) {
                    calendar[Calendar.MONTH]
                }else -1
            }
            5 -> {
                val year = calendar[Calendar.YEAR]
                if(item.year != null && item.year == year) {
                    calendar[Calendar.MONTH]
                }else -1
            }
            else -> -1
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val binding = ShengxiaoItemYunshiChartBinding.inflate(parent.getLayoutInflater(), parent, false)
        binding.rvSub.adapter = SubDescAdapter()
        binding.rvSub.isNestedScrollingEnabled = false
        return binding
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: ShengxiaoItemYunshiChartBinding,
        item: ChartItem
    ) {
        val fenXi = item.fenXi
        binding.tvTitle.text = fenXi?.title ?: ""

        // The chart is hidden when there are no scores. Otherwise, columns are vertical only for
        // the day types 0 and 1.
        if (fenXi?.score.isNullOrEmpty()) {
            binding.chartView.visibility = View.GONE
        } else {
            binding.chartView.visibility = View.VISIBLE
            val chartData = getChartData(item)
            binding.chartView.setColumnVertical(item.type == 0 || item.type == 1)
            binding.chartView.setData(chartData, getCurrentChartIndex(item))

            val title = fenXi?.title
            // Colors depend on keywords in the title, and each pair of keywords selects the same
            // three colors. The second and third colors are written with alpha AA and 00 in the
            // ARGB form that Color.parseColor reads. A title containing none of the keywords leads
            // to no setColors call.
            if (title != null && title.contains("事业")) {
                binding.chartView.setColors(Color.parseColor("#557BD4"), Color.parseColor("#AA557BD4"), Color.parseColor("#00557BD4"))
            }else if (title != null && title.contains("事業")) {
                binding.chartView.setColors(Color.parseColor("#557BD4"), Color.parseColor("#AA557BD4"), Color.parseColor("#00557BD4"))
            }else if (title != null && title.contains("爱情")) {
                binding.chartView.setColors(Color.parseColor("#AC4A3B"), Color.parseColor("#AAAC4A3B"), Color.parseColor("#00FF0000"))
            }else if (title != null && title.contains("愛情")) {
                binding.chartView.setColors(Color.parseColor("#AC4A3B"), Color.parseColor("#AAAC4A3B"), Color.parseColor("#00FF0000"))
            }else if (title != null && title.contains("健康")) {
                binding.chartView.setColors(Color.parseColor("#01832B"), Color.parseColor("#AA01832B"), Color.parseColor("#0001832B"))
            }else if (title != null && title.contains("财富")) {
                binding.chartView.setColors(Color.parseColor("#FF9F0D"), Color.parseColor("#AAFF9F0D"), Color.parseColor("#00FF9F0D"))
            }else if (title != null && title.contains("財富")) {
                binding.chartView.setColors(Color.parseColor("#FF9F0D"), Color.parseColor("#AAFF9F0D"), Color.parseColor("#00FF9F0D"))
            }


        }

        if (fenXi?.dec.isNullOrEmpty()) {
            binding.tvDesc.visibility = View.GONE
        } else {
            binding.tvDesc.visibility = View.VISIBLE
            binding.tvDesc.text = fenXi?.dec?.joinStrings("\n")
        }
        // The subtitle text depends on the type. Types 0, 1 and 2 prefix the section title with a
        // fixed word, and types 4 and 5 use one fixed phrase. Any other type leaves the text as it
        // was.
        when (item.type) {
            0 -> {
                binding.tvSubTitle.text = String.format(
                    ResourceUtils.getString(R.string.shengxiao_yunshi_subtitle),
                    "今日" + (fenXi?.title ?: "")
                )
            }
            1 -> {
                binding.tvSubTitle.text = String.format(
                    ResourceUtils.getString(R.string.shengxiao_yunshi_subtitle),
                    "明日" + (fenXi?.title ?: "")
                )
            }
            2 -> {
                binding.tvSubTitle.text = String.format(
                    ResourceUtils.getString(R.string.shengxiao_yunshi_subtitle),
                    "本周" + (fenXi?.title ?: "")
                )
            }
            4, 5 -> {
                binding.tvSubTitle.text = String.format(
                    ResourceUtils.getString(R.string.shengxiao_yunshi_subtitle),
                    "本年運勢"
                )
            }
        }

        // The subtitle, sub-list and divider are shown or hidden together, based only on subDec.
        if (fenXi?.subDec.isNullOrEmpty()) {
            binding.tvSubTitle.visibility = View.GONE
            binding.rvSub.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            binding.tvSubTitle.visibility = View.VISIBLE
            binding.rvSub.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE

            // This cast relies on onCreateViewBinding having attached a SubDescAdapter to this
            // view.
            val adapter = binding.rvSub.adapter as SubDescAdapter?
            adapter?.resetNotify(fenXi?.subDec)

            // The view is reused across binds, so add the spacing only once
            if (binding.rvSub.itemDecorationCount == 0) {
                binding.rvSub.addItemDecoration(
                    LinearDecoration().setSizeDp(12f)
                )
            }
        }
    }

    private inner class SubDescAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.SubDec, ShengxiaoItemYunshiSubDescBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoItemYunshiSubDescBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemYunshiSubDescBinding,
            data: ShengXiaoYunShi.SubDec
        ) {
            // The first sub-description's title is colored #E04F4C and every later one #01832B,
            // decided by its position in this adapter.
            if (holder.bindingAdapterPosition == 0) {
                binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
            } else {
                binding.tvTitle.setTextColor(Color.parseColor("#01832B"))
            }
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.dec.joinStrings("\n")
        }

    }

    /** Chart type: 0 today, 1 tomorrow, 2 this week, 4 and 5 yearly. */
    class ChartItem(val type: Int, val fenXi: ShengXiaoYunShi.FenXi?, val year: Int?)

}
