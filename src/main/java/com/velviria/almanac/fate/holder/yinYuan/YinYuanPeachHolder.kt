/*
 * Builds the peach-blossom card: two nested lists show the positive and negative peach entries,
 * and a two-bar histogram compares positiveCount with negativeCount against seven axis labels.
 * bindItem creates fresh row adapters on every call, so rows from an earlier item never carry
 * over. Each row shows a title, an optional cover image, an explain text run through
 * formatParagraphs and rendered with bindHtmlToStr, and a plain dec text.
 */
package com.velviria.almanac.fate.holder.yinYuan

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.text.formatParagraphs

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.adapter.bindHtmlToStr
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.bean.YinYuanPeach
import com.velviria.almanac.fate.databinding.FateHolderYinyuanPeachBinding
import com.velviria.almanac.fate.widget.HistogramView
import com.velviria.almanac.util.GlideUtil

class YinYuanPeachHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanPeachBinding>() {
    override fun createBinding(parent: ViewGroup): FateHolderYinyuanPeachBinding {
        return FateHolderYinyuanPeachBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanPeachBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanPeachBinding
    ) {
        viewBinding.bean = item
        val peachGood = PeachExplainAdapter()
        // Missing ganQing or peach data yields an empty list rather than null.
        peachGood.addItemIfEmpty((item.ganQing?.peach?.positive ?: arrayListOf()).toMutableList())
        val peachBad = PeachExplainAdapter()
        peachBad.addItemIfEmpty((item.ganQing?.peach?.negative ?: arrayListOf()).toMutableList())
        // The bad and good lists each get their own adapter instance, so the two RecyclerViews
        // never share rows.
        viewBinding.vRvBadPeach.adapter = peachBad
        viewBinding.vRvGoodPeach.adapter = peachGood
        val listData = arrayListOf<HistogramView.HistogramData>()
        // A missing count draws its bar at 0.0; the good bar is added first, then the bad one.
        listData.add(
            HistogramView.HistogramData(
                holder.context.getString(R.string.fateYinYuanGoodPeach),
                Color.parseColor("#F66CA0"),
                item.ganQing?.peach?.positiveCount ?: 0.0,
            )
        )
        listData.add(
            HistogramView.HistogramData(
                holder.context.getString(R.string.fateYinYuanBadPeach),
                Color.parseColor("#D59C63"),
                item.ganQing?.peach?.negativeCount ?: 0.0,
            )
        )
        // Axis labels from 6 down to 0
        val listL = arrayListOf<HistogramView.LineData>()
        listL.add(HistogramView.LineData("6", Color.parseColor("#cccccc")))
        listL.add(HistogramView.LineData("5", Color.parseColor("#cccccc")))
        listL.add(HistogramView.LineData("4", Color.parseColor("#cccccc")))
        listL.add(HistogramView.LineData("3", Color.parseColor("#cccccc")))
        listL.add(HistogramView.LineData("2", Color.parseColor("#cccccc")))
        listL.add(HistogramView.LineData("1", Color.parseColor("#cccccc")))
        listL.add(HistogramView.LineData("0", Color.parseColor("#cccccc")))
        // The maximum 6 equals the top label in listL, so the labels and the bar scale share one
        // range.
        viewBinding.vHistogram.maxNumber = 6
        viewBinding.vHistogram.setData(listData, listL, false)
    }

    class PeachExplainAdapter : BaseRvAdapter<YinYuanPeach>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_yinyuan_peach_explain


        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: YinYuanPeach) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            // Null and empty image strings both hide the cover.
            if (any.image.isNullOrEmpty()) {
                holder.getImageView(R.id.vImageCover).visibility = View.GONE
            } else {
                // Visibility is set back explicitly because rows are recycled; a row hidden for an
                // entry without an image would otherwise stay hidden when it later shows one that
                // has an image.
                holder.getImageView(R.id.vImageCover).visibility = View.VISIBLE
                GlideUtil.loadImage(
                    any.image,
                    holder.getImageView(R.id.vImageCover)
                )
            }
            holder.getTextView(R.id.vTvExplain)
                .bindHtmlToStr(any.explain?.formatParagraphs())
            holder.getTextView(R.id.vTvDesc).text = any.dec
        }

    }
}
