/*
 * Shows one marriage-analysis card: bindItem puts the whole BaZiYinYuanData on the card's binding
 * and feeds the dec list found at yinYuan.yinYuan.dec into a nested list of title and text rows.
 * The row adapter is a field, so the same instance serves every bind of this holder and is
 * reattached to the RecyclerView each time.
 */
package com.velviria.almanac.fate.holder.yinYuan

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinToText
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.bean.BaZiYinYuanDecXXXX
import com.velviria.almanac.fate.databinding.FateHolderYinyuanAnalysisBinding

class YinYuanAnalysisHolder :
    BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanAnalysisBinding>() {

    private val contentAdapter = ContentAdapter()
    override fun createBinding(parent: ViewGroup): FateHolderYinyuanAnalysisBinding {
        return FateHolderYinyuanAnalysisBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanAnalysisBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanAnalysisBinding
    ) {
        viewBinding.bean = item
        // Any null link in the chain makes listData null, and that null goes straight to
        // addItemIfEmpty; nothing here clears rows from an earlier bind.
        val listData = item.yinYuan?.yinYuan?.dec?.toMutableList()
        contentAdapter.addItemIfEmpty(listData)
        viewBinding.vRvContentList.adapter = contentAdapter
    }

    class ContentAdapter : BaseRvAdapter<BaZiYinYuanDecXXXX>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_kaiyun


        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: BaZiYinYuanDecXXXX) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            // A null dec leaves the text null; otherwise its entries are passed to joinToText with
            // a double newline.
            holder.getTextView(R.id.vTvContent).text = any.dec?.joinToText("\n\n")
        }
    }
}
