/*
 * Shows the after-marriage life card: the binding gets the whole BaZiYinYuanData, and the dec list
 * under hunYinYunShi.hunHouShengHuo fills a nested list of title and text rows. The row adapter is
 * held in a field, so one instance is reused each time this holder binds and is reattached to the
 * RecyclerView. Nothing here clears rows left from an earlier bind.
 */
package com.velviria.almanac.fate.holder.yinYuan

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinToText
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.bean.BaZiYinYuanDecXX
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageAfterLiveBinding

class YinYuanMarriageAfterLiveHolder :
    BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanMarriageAfterLiveBinding>() {

    private val contentAdapter = ContentAdapter()
    override fun createBinding(parent: ViewGroup): FateHolderYinyuanMarriageAfterLiveBinding {
        return FateHolderYinyuanMarriageAfterLiveBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderYinyuanMarriageAfterLiveBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanMarriageAfterLiveBinding
    ) {
        viewBinding.bean = item
        // A null anywhere in the chain falls back to an empty list, so addItemIfEmpty always
        // receives a non-null mutable copy.
        val listData = item.hunYinYunShi?.hunHouShengHuo?.dec ?: arrayListOf()
        contentAdapter.addItemIfEmpty(listData.toMutableList())
        viewBinding.vRvContentList.adapter = contentAdapter
    }

    class ContentAdapter : BaseRvAdapter<BaZiYinYuanDecXX>() {
        /**
         * Registers no extra view types, leaving every row on getDefaultLayout.
         */
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_kaiyun


        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: BaZiYinYuanDecXX) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            holder.getTextView(R.id.vTvContent).text = any.dec?.joinToText("\n\n")
        }
    }
}
