package com.velviria.almanac.fate.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.PaiPanDataDaYunXiaoYunBean
import com.velviria.almanac.fate.databinding.FateAdapterLiunianFullItemBinding
import com.velviria.almanac.fate.databinding.FateAdapterLiunianFullSubitemBinding

/**
 * The full year table: one row per luck period (大运) listing all of its years (流年). The year equal
 * to selectYear is highlighted; a tap reports (year index, luck period index) to onItemSelect.
 * With small luck (小运) in the chart the rows use the newer layout, whose heading also gives the age
 * at which each luck period starts.
 */
class LiuNianFullAdapter(val onItemSelect: (Int, Int) -> Unit) :
    BaseBindingAdapter<PaiPanDataDaYunXiaoYunBean, FateAdapterLiunianFullItemBinding>() {
    private var selectYear = 0
    private var hasXiaoYun = false

    fun setSelectYear(year: Int) {
        selectYear = year
    }

    fun setHasXiaoYun(has: Boolean) {
        hasXiaoYun = has
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        FateAdapterLiunianFullItemBinding.inflate(parent.layoutInflater, parent, false)

    override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterLiunianFullItemBinding, data: PaiPanDataDaYunXiaoYunBean) {
        val ganZhi = (data.tianGan?.value ?: "") + (data.diZhi?.value ?: "")
        binding.tvDaYun.text = if (hasXiaoYun) "$ganZhi\n${data.age}岁" else ganZhi
        binding.llYears.removeAllViews()
        data.liuNian?.forEach { year ->
            val sub = FateAdapterLiunianFullSubitemBinding.inflate(binding.llYears.layoutInflater, binding.llYears, true)
            sub.tvYear.text = year.year.toString()
            sub.tvGanZhi.text = (year.tianGan?.value ?: "") + (year.diZhi?.value ?: "")
            val selected = year.year == selectYear
            sub.tvGanZhi.setTextColor(if (selected) Color.WHITE else Color.BLACK)
            sub.root.isSelected = selected
            sub.root.setOnClick {
                selectYear = year.year
                notifyDataSetChanged()
                onItemSelect(year.index, data.index)
            }
        }
    }
}
