/*
 * Shows the father's five-element breakdown for a ParentData. bindItem binds the item to the
 * layout, then gives father.relativePan.wuXingCount both to a WuXingAdapter list and, as colored
 * segments, to a CirclePercentageView ring. A missing father, relativePan or count list leaves
 * both empty.
 */
package com.velviria.almanac.fate.holder.parent

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.bean.ParentData
import com.velviria.almanac.fate.databinding.FateHolderParentFatherBinding
import com.velviria.almanac.fate.widget.CirclePercentageView
import com.velviria.almanac.util.GlideUtil
import java.util.ArrayList
import java.util.HashMap

class ParentFatherHolder : BaseItemHolder<ParentData, FateHolderParentFatherBinding>() {
    /**
     * One adapter per holder, used again on every bind.
     */
    private val wuXingAdapter = WuXingAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderParentFatherBinding {
        return FateHolderParentFatherBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderParentFatherBinding>, item: ParentData, viewBinding: FateHolderParentFatherBinding) {
        viewBinding.bean = item

        // toMutableList gives the adapter a new list rather than the item's own list.
        wuXingAdapter.addItemIfEmpty((item.father?.relativePan?.wuXingCount ?: ArrayList()).toMutableList())

        viewBinding.vRvWuXingValue.adapter = wuXingAdapter


        val arrayListOf = ArrayList<CirclePercentageView.PercentageData>()
        // A null count is drawn as 0.0, and a color string that Color.parseColor cannot parse
        // makes it throw.
        item.father?.relativePan?.wuXingCount?.forEach {
            arrayListOf.add(
                CirclePercentageView.PercentageData(
                    it.count ?: 0.0,
                    Color.parseColor(it.color)
                )
            )
        }


        //设置圆环比例表
        viewBinding.vCirclePerentage.maxValue = 1.0
        viewBinding.vCirclePerentage.setCirclePercentageData(arrayListOf)


    }

    /**
     * Shows each count as a text and icon row from fate_item_business_wuxing_value. The empty
     * addTypeMap leaves only this default layout.
     */
    class WuXingAdapter : BaseRvAdapter<ColorBaZiPan.WuXingCount>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int?>) {

        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_wuxing_value
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: ColorBaZiPan.WuXingCount) {
            // Value "A" with percent "25%" gives "A：25%"; a null img becomes an empty string.
            holder.getTextView(R.id.vTvContent).text = any.value + "：" + any.percent
            GlideUtil.loadImage(any.img?:"",holder.getImageView(R.id.vImageWuXingValue))

        }
    }
}
