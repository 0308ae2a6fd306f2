/*
 * Shows the shiShen entries under houTian of a business reading as a bar chart of scores and as a
 * text list with one row per entry. bindItem reads that list twice, once for the chart bars and
 * once for the list adapter. It falls back to an empty list when any link in the
 * baZi.houTian.baZi.shiShen path is null.
 */
package com.velviria.almanac.fate.holder.business

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.BusinessShiShen
import com.velviria.almanac.fate.databinding.FateHolderBusinessAfterBinding
import com.velviria.almanac.fate.widget.HistogramView
import com.textutils.textview.view.SuperTextView

//后天十神
class BusinessAfterHolder : BaseItemHolder<BusinessData, FateHolderBusinessAfterBinding>() {
    override fun createBinding(parent: ViewGroup): FateHolderBusinessAfterBinding {
        return FateHolderBusinessAfterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * One adapter is created per holder instance and reused by every bindItem call.
     */
    private val contentAdapter = ContentAdapter()
    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessAfterBinding>, item: BusinessData, viewBinding: FateHolderBusinessAfterBinding) {
        viewBinding.bean = item

        // The chart maximum is 10 and each bar is score multiplied by ten, drawn in red with the
        // title as its label, or an empty label when title is null.
        viewBinding.vHistogram.maxNumber = 10
        val barData : ArrayList<HistogramView.HistogramData> = ArrayList()
        val xRuler : ArrayList<HistogramView.LineData> = ArrayList()
        val contentShiShen = item.baZi?.houTian?.baZi?.shiShen?: ArrayList()

        contentShiShen.forEach {
            barData.add(HistogramView.HistogramData(it.title?:"", Color.RED, it.score*10))
        }

        // Builds six ruler lines labelled 10, 8, 6, 4, 2 and 0: i runs from 0 to 5 and each label
        // is 10 minus twice i.
        for (i in 0..5) {
            xRuler.add(HistogramView.LineData((10-i*2).toString(), holder.itemView.context.resources.getColor(R.color.fateMainLine)))
        }
        viewBinding.vHistogram.showBarText = false
        viewBinding.vHistogram.setData(barData, xRuler, false)
        val contentShiShen2 = item.baZi?.houTian?.baZi?.shiShen?: ArrayList()
        contentAdapter.addItemIfEmpty(contentShiShen2.toList())
        viewBinding.vRvShiShenList.adapter = contentAdapter
    }

    //内容适配器
    class ContentAdapter : BaseRvAdapter<BusinessShiShen>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
            //无
        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_wuxing_after
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: BusinessShiShen) {
            holder.getTextView(R.id.vTvTitle).run {
                text = any.title+"："
            }

            (holder.getView(R.id.vTvContent) as SuperTextView).run {
                // The content reads as the fateShiShenMeanTitle template filled with the title,
                // followed by the mean; the next statement then colours the mean portion.
                setText(String.format(holder.itemView.context.resources.getString(R.string.fateShiShenMeanTitle), any.title)+any.mean)
            }

            (holder.getView(R.id.vTvContent) as SuperTextView).setSpanColorStr(Color.parseColor("#9d836c"), any.mean?:"").refreshNow()
        }

    }
}
