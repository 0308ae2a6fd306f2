/*
 * Binds the liuNianJiaJuBuJu part of a LiuNianData into a card: a title, remark lines joined by
 * newlines, and a nested list whose LiuNianContent entries ContentAdapter renders into the
 * fate_item_liunian row layout.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.base.ext.join
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.LiuNianContent
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.databinding.FateHolderLiunianBujvBinding

/**
 * 流年家居布局
 */
class LiuNianBuJvHolder : BaseItemHolder<LiuNianData, FateHolderLiunianBujvBinding>() {


    /**
     * Created once per holder and attached again on every bind, so every item this holder binds
     * feeds the same adapter and its data.
     */
    private val contentAdapter = ContentAdapter()

    override fun onCreateViewBinding(parent: ViewGroup): FateHolderLiunianBujvBinding {
        return FateHolderLiunianBujvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                // Added at inflation rather than in bind, since each addItemDecoration call stacks
                // another 15dp spacer.
                vRvContent.addItemDecoration(LinearDecoration().setSizeDp(15f))
            }
    }

    override fun onBindViewHolder(
        holder: SelfRViewHolder<FateHolderLiunianBujvBinding>,
        item: LiuNianData,
        viewBinding: FateHolderLiunianBujvBinding
    ) {
        viewBinding.apply {
            bean = item
            // A null section or title leaves the title empty instead of failing.
            vTvTitle.text = item.liuNianJiaJuBuJu?.title.orEmpty()
            vTvRemarks.text = item.liuNianJiaJuBuJu?.remark?.join("\n")
            vRvContent.adapter = contentAdapter
            contentAdapter.addItemIfEmpty(item.liuNianJiaJuBuJu?.contentList?.toMutableList())

        }
    }


    class ContentAdapter : BaseRvAdapter<LiuNianContent>() {

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_liunian
        }

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {

        }

        override fun onDataUpdate(holder: Bra, position: Int, any: LiuNianContent) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            // Paragraphs of dec are separated by a blank line, and a null dec sets null text.
            holder.getTextView(R.id.vTvContent).text = any.dec?.join("\n\n")
        }

    }
}
