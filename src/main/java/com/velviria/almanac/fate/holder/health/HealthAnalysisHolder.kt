/*
 * Binds a health item, where one wuXingCount list drives both a legend list of value, percent and
 * icon rows and a CirclePercentageView built from each entry's count and color. A gender image is
 * picked from the current record. The legend adapter is a field reused across binds, while the
 * circle data list is rebuilt on each bind.
 */
package com.velviria.almanac.fate.holder.health

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.vip.RecordManager
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.bean.HealthData
import com.velviria.almanac.fate.databinding.FateHolderHealthAnalysisBinding
import com.velviria.almanac.fate.widget.CirclePercentageView
import com.velviria.almanac.util.GlideUtil

/**
 * @Class: HealthAnalysisHolder
 * @Description: 健康分析以及五行统计
 */
class HealthAnalysisHolder : BaseItemHolder<HealthData, FateHolderHealthAnalysisBinding>() {
    private val wuXingAdapter = WuXingAdapter()

    override fun onCreateBinding(parent: ViewGroup): FateHolderHealthAnalysisBinding {
        return FateHolderHealthAnalysisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindData(
        holder: SelfRViewHolder<FateHolderHealthAnalysisBinding>,
        item: HealthData,
        viewBinding: FateHolderHealthAnalysisBinding
    ) {
        viewBinding.bean = item

        wuXingAdapter.addItemIfEmpty(item.healthAnalysis?.colorBaZiPan?.wuXingCount?.toMutableList() ?: mutableListOf())
        viewBinding.vRvHealthWuXingValue.adapter = wuXingAdapter

        val circleList = mutableListOf<CirclePercentageView.PercentageData>()

        item.healthAnalysis?.colorBaZiPan?.wuXingCount?.forEach {
            // A null count becomes 0.0; color must be a string Color.parseColor accepts, such as
            // "#RRGGBB", or parsing throws.
            circleList.add(CirclePercentageView.PercentageData(it.count ?: 0.0, Color.parseColor(it.color)))
        }

        with(viewBinding.vCirclePerentage){
            // maxValue is assigned before setCirclePercentageData, so the view has its scale
            // before receiving the segments.
            maxValue = 1.0
            setCirclePercentageData(circleList)
        }

        // Shows the boy drawable only when a current record exists and isMale() returns true; a
        // missing record falls back to the girl drawable.
        viewBinding.vImageGender.setImageResource((if (RecordManager.currentRecord.value?.isMale() == true) R.drawable.fate_boy_person else R.drawable.fate_girl_person))

    }

    class WuXingAdapter : BaseRvAdapter<ColorBaZiPan.WuXingCount>(){
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_business_wuxing_value

        override fun onDataUpdate(holder: Bra, position: Int, any: ColorBaZiPan.WuXingCount) {
            // For value "A" and percent "30%" the row shows "A：30%", joined by a full-width colon.
            holder.getTextView(R.id.vTvContent).text = any.value + "："+  any.percent
            GlideUtil.loadImage(any.img ?: "", holder.getImageView(R.id.vImageWuXingValue))
        }

    }




}
