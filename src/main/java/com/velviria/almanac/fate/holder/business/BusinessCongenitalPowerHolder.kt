/*
 * Shows the xianTian wuXing section of a business reading three ways from one list. It draws a
 * ring of coloured percentage slices, a value list with title, percent and an image per entry, and
 * a description list with a coloured sign, a name and a meaning. bindItem reads
 * baZi.xianTian.wuXing three times, each time with an empty-list fallback, and feeds the two
 * holder-owned adapters and the CirclePercentageView. The description rows pick their colour and
 * name by comparing the entry title against five resource strings.
 */
package com.velviria.almanac.fate.holder.business

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.BusinessWuXing
import com.velviria.almanac.fate.databinding.FateHolderBusinessCongenitalPowerBinding
import com.velviria.almanac.fate.widget.CirclePercentageView
import com.velviria.almanac.util.GlideUtil
import com.textutils.textview.view.SuperTextView

//先天力量
class BusinessCongenitalPowerHolder : BaseItemHolder<BusinessData, FateHolderBusinessCongenitalPowerBinding>() {
    override fun createBinding(parent: ViewGroup): FateHolderBusinessCongenitalPowerBinding {
        return FateHolderBusinessCongenitalPowerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * Both adapters are created once per holder instance and reused by every bindItem call.
     */
    private val wuXingValueAdapter = WuXingValueAdapter()
    private val wuXingAdapter = WuXingAdapter()
    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessCongenitalPowerBinding>, item: BusinessData, viewBinding: FateHolderBusinessCongenitalPowerBinding) {
        viewBinding.bean = item

        val contentShiShen = item.baZi?.xianTian?.wuXing?: ArrayList()
        wuXingAdapter.addItemIfEmpty(contentShiShen.toList())
        val contentShiShen2 = item.baZi?.xianTian?.wuXing?: ArrayList()
        wuXingValueAdapter.addItemIfEmpty(contentShiShen2.toList())
        viewBinding.vRvWuXingValue.adapter = wuXingValueAdapter
        viewBinding.vRvWuXingDesc.adapter = wuXingAdapter

        var list = ArrayList<CirclePercentageView.PercentageData>()
        var wuXing = item.baZi?.xianTian?.wuXing?: ArrayList()
        wuXing.forEach {
            // Each slice uses the entry score, or 0.0 when it is null, and the entry's own colour
            // string; Color.parseColor throws IllegalArgumentException for a string it cannot
            // parse.
            list.add(CirclePercentageView.PercentageData(it.score?:0.0, Color.parseColor(it.color)))
        }
        viewBinding.vCirclePercentage.setCirclePercentageData(list)
    }

    //内容适配器
    class WuXingValueAdapter : BaseRvAdapter<BusinessWuXing>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
            //无
        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_wuxing_value
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: BusinessWuXing) {
            holder.getTextView(R.id.vTvContent).run {
                // Shows the title, a full-width colon and the percent; the image URL falls back to
                // an empty string when img is null.
                text = any.title+"："+any.percent
            }

            GlideUtil.loadImage(any.img?:"", holder.getImageView(R.id.vImageWuXingValue))
        }

    }

    //内容适配器
    class WuXingAdapter : BaseRvAdapter<BusinessWuXing>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
            //无
        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_wuxing
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: BusinessWuXing) {
            // The sign's background is a GradientDrawable from the layout; mutate gives this view
            // its own drawable state, so setColor below does not recolour other views that share
            // the same background resource.
            var drawable = holder.getTextView(R.id.vTvSign).getBackground() as GradientDrawable
            drawable.mutate()

            // The content is cleared first because a recycled row may still hold the previous
            // entry's text, and the branches below add a prefix before the mean is appended.
            holder.getTextView(R.id.vTvContent).setText("")
            // The title is compared with five resource strings in turn; on a match the sign
            // colour, the meaning prefix and the display name are set. If no string matches, the
            // content shows only the mean, and the sign colour and name keep whatever the row last
            // held.
            if (any.title == holder.itemView.context.resources.getString(R.string.fateGoldNoneSign)) {
                drawable.setColor(Color.parseColor("#ffc334"))

                holder.getTextView(R.id.vTvContent).text = holder.itemView.context.resources.getString(R.string.fateGoldMean)
                holder.getTextView(R.id.vTvTitle).text = holder.itemView.context.resources.getString(R.string.fateGold)
            } else if (any.title == holder.itemView.context.resources.getString(R.string.fateTreeNoneSign)) {
                drawable.setColor(Color.parseColor("#50b983"))

                holder.getTextView(R.id.vTvContent).text = holder.itemView.context.resources.getString(R.string.fateTreeMean)
                holder.getTextView(R.id.vTvTitle).text = holder.itemView.context.resources.getString(R.string.fateTree)
            } else if (any.title == holder.itemView.context.resources.getString(R.string.fateWaterNoneSign)) {
                drawable.setColor(Color.parseColor("#528ef3"))

                holder.getTextView(R.id.vTvContent).text = holder.itemView.context.resources.getString(R.string.fateWaterMean)
                holder.getTextView(R.id.vTvTitle).text = holder.itemView.context.resources.getString(R.string.fateWater)
            } else if (any.title == holder.itemView.context.resources.getString(R.string.fateFireNoneSign)) {
                drawable.setColor(Color.parseColor("#f86e64"))

                holder.getTextView(R.id.vTvContent).text = holder.itemView.context.resources.getString(R.string.fateFireMean)
                holder.getTextView(R.id.vTvTitle).text = holder.itemView.context.resources.getString(R.string.fateFire)
            } else if (any.title == holder.itemView.context.resources.getString(R.string.fateEarthNoneSign)) {
                drawable.setColor(Color.parseColor("#9c7162"))

                holder.getTextView(R.id.vTvContent).text = holder.itemView.context.resources.getString(R.string.fateEarthMean)
                holder.getTextView(R.id.vTvTitle).text = holder.itemView.context.resources.getString(R.string.fateEarth)
            }
            // The mean follows any prefix, and the next statement colours that mean text.
            holder.getTextView(R.id.vTvContent).append(any.mean)

            (holder.getView(R.id.vTvContent) as SuperTextView).setSpanColorStr(Color.parseColor("#9d836c"), any.mean?:"")
            holder.getTextView(R.id.vTvSign).setBackground(drawable)
        }

    }
}
