/*
 * Binds one MingGeData card: plain texts from mingPanJieDu, a percentage circle and a legend list
 * built from colorBaZiPan.wuXingCount, and a list of remedy entries from buQuanFangAn.content. The
 * two outer adapters are fields created once per holder and handed to their RecyclerViews on every
 * bind, filled through addItemIfEmpty. Each remedy row builds its own ImageAdapter, passing it
 * strings that join an image URL and its caption with "&_sp_&", which ImageAdapter splits apart
 * again.
 */
package com.velviria.almanac.fate.holder.mingGe

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.formatParagraphs
import app.text.setHtmlText
import com.bumptech.glide.Glide
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinWithSeparator
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.bean.MingGeContent
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.fate.databinding.FateHolderMinggeJieduBinding
import com.velviria.almanac.fate.widget.CirclePercentageView
import com.velviria.almanac.util.GlideUtil

class MingGeJieDuHolder : BaseItemHolder<MingGeData, FateHolderMinggeJieduBinding>() {

    override fun createViewBinding(parent: ViewGroup): FateHolderMinggeJieduBinding = FateHolderMinggeJieduBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    /**
     * Lives as long as the holder instance, so every bindItem call feeds and reattaches this same
     * adapter.
     */
    private val contentAdapter = ContentAdapter()
    private val wuXingAdapter = WuXingAdapter()
    override fun bindItem(holder: SelfRViewHolder<FateHolderMinggeJieduBinding>, item: MingGeData, viewBinding: FateHolderMinggeJieduBinding) {
        viewBinding.bean = item
        viewBinding.vTvBigTitle.text = item.mingPanJieDu?.title
        viewBinding.vTvXiTitle.text = item.mingPanJieDu?.xiYongShenPart?.title
        viewBinding.vTvXiShen.text = item.mingPanJieDu?.xiYongShenPart?.wuXing
        viewBinding.vTvXiContent.text = item.mingPanJieDu?.xiYongShenPart?.xiYonGShenDesc
        viewBinding.vTvXiMeanTitle.text = item.mingPanJieDu?.xiYongShenPart?.mingCiShiYi?.title
        // If any link in the chain is null, orEmpty still gives setHtmlText a non-null string.
        viewBinding.vTvXiMeanContent.setHtmlText(item.mingPanJieDu?.xiYongShenPart?.mingCiShiYi?.dec?.formatParagraphs().orEmpty())
        viewBinding.vTvXiPlanTitle.text = item.mingPanJieDu?.buQuanFangAn?.title
        viewBinding.vTvXiRemarks.text = item.mingPanJieDu?.buQuanFangAn?.remark


        viewBinding.vTvGanZhi.text = item.mingPanJieDu?.ganZhiGuanXi?.title
        viewBinding.vTvTGRelation.text = item.mingPanJieDu?.ganZhiGuanXi?.tianGanGuanXi
        viewBinding.vTvDZRelation.text = item.mingPanJieDu?.ganZhiGuanXi?.diZhiGuanXi
        viewBinding.vTvGanZhi.text = item.mingPanJieDu?.ganZhiGuanXi?.title
        // Paragraphs in desc are separated by one blank line.
        viewBinding.vTvRelationDesc.text = item.mingPanJieDu?.ganZhiGuanXi?.desc?.joinWithSeparator("\n\n")


        val listOfData = ArrayList<CirclePercentageView.PercentageData>()
        // A missing colorBaZiPan or count list yields an empty list, so the circle gets no slices.
        val wuXingCount = item.colorBaZiPan?.wuXingCount ?: arrayListOf()
        for (count in wuXingCount) {
            listOfData += CirclePercentageView.PercentageData(
                    (count.percent ?: "0.0").replace("%", "").toDouble(),
                    Color.parseColor(count.color))
        }
        // Values are on a 0–100 scale, so a 23.5 entry fills 23.5 of 100 units.
        viewBinding.vCircleData.maxValue = 100.0
        viewBinding.vCircleData.setCirclePercentageData(listOfData)

        contentAdapter.addItemIfEmpty((item.mingPanJieDu?.buQuanFangAn?.content?.toMutableList()))
        viewBinding.vRvXiContent.adapter = contentAdapter
        wuXingAdapter.addItemIfEmpty((item.colorBaZiPan?.wuXingCount ?: arrayListOf()).toMutableList())
        viewBinding.vRvWuXingValue.adapter = wuXingAdapter
    }


    class ContentAdapter : BaseRvAdapter<MingGeContent>() {
        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_mingge_jiedu
        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: MingGeContent) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            holder.getTextView(R.id.vTvContent).text = any.content?.joinWithSeparator("\n")
            // Picks the image layout by URL count: exactly one shows the single cover, more than
            // one shows vLlImageBox, and zero or null hides both. vRvImageList below is filled in
            // every case.
            if ((any.url?.size ?: 0) == 1) {
                holder.getLinearLayout(R.id.vLlImageBox).visibility = View.GONE
                holder.getImageView(R.id.vImageCover).visibility = View.VISIBLE
                // The cover loads only while the adapter holds a context.
                mContext?.let {
                    Glide.with(it).load(any.url?.get(0)).into(holder.getImageView(R.id.vImageCover))
                }

            } else if ((any.url?.size ?: 0) > 1) {
                holder.getLinearLayout(R.id.vLlImageBox).visibility = View.VISIBLE
                holder.getImageView(R.id.vImageCover).visibility = View.GONE
            } else {
                holder.getLinearLayout(R.id.vLlImageBox).visibility = View.GONE
                holder.getImageView(R.id.vImageCover).visibility = View.GONE
            }
            val listOfData = ArrayList<String>()
            if (listOfData.isEmpty()) {
                // Each entry packs the image URL and its caption, separated by "&_sp_&".
                for ((index, value) in (any.url ?: arrayListOf()).withIndex()) {
                    // Pairs URLs and captions by index. Example: 3 URLs and 2 captions give
                    // captions 0 and 1 to the first two, and the third gets a single space. A null
                    // caption at a valid index becomes an empty string.
                    listOfData.add(value + "&_sp_&" + (if (index <= (any.urlDesc?.size ?: 0) - 1) (any.urlDesc?.get(index) ?: "") else " "))
                }
            }
            ((holder.getView(R.id.vRvImageList) as RecyclerView).layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
            // A new adapter is made each time this row is bound, so image lists are never shared
            // between rows.
            val imageAdapter = ImageAdapter()
            imageAdapter.addItemIfEmpty(listOfData)
            (holder.getView(R.id.vRvImageList) as RecyclerView).adapter = imageAdapter
        }

    }


    class WuXingAdapter : BaseRvAdapter<ColorBaZiPan.WuXingCount>() {
        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_wuxing_value
        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: ColorBaZiPan.WuXingCount) {
            // Joined with a full-width colon. Kotlin string concatenation writes a null value or
            // percent as "null".
            holder.getTextView(R.id.vTvContent).text = any.value + "：" + any.percent
            // A null image path is passed on as an empty string.
            GlideUtil.loadImage(any.img ?: "", holder.getImageView(R.id.vImageWuXingValue))
        }
    }

    class ImageAdapter : BaseRvAdapter<String>() {

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_mingge_bujv
        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: String) {
            // Index 0 is the URL and index 1 the caption. Strings from ContentAdapter always
            // contain the delimiter, so index 1 exists.
            val url = any.split("&_sp_&")[0]
            val title = any.split("&_sp_&")[1]
            // Both the image and the caption are set only when a context is present.
            mContext?.let {
                Glide.with(it).load(url).into(holder.getImageView(R.id.vImageMoreImgOne))
                holder.getTextView(R.id.vTvTitle).text = title
            }
        }

    }


}
