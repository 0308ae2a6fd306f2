/*
 * Shows the detailed business analysis as a list of titled paragraphs taken from baZi.shiYe.dec of
 * the bound BusinessData. bindItem hands that list, or an empty one when the path is null, to a
 * holder-owned adapter and attaches it to the RecyclerView. Each row then shows a title and its
 * text lines.
 */
package com.velviria.almanac.fate.holder.business

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.join
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.BusinessDec
import com.velviria.almanac.fate.databinding.FateHolderBusinessAnalysisBinding

//事业详批细节
class BusinessAnalysisHolder : BaseItemHolder<BusinessData, FateHolderBusinessAnalysisBinding>() {
    override fun createBinding(parent: ViewGroup): FateHolderBusinessAnalysisBinding {
        return FateHolderBusinessAnalysisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    private val contentAdapter = ContentAdapter()
    override fun bindItem(holder: SelfRViewHolder<FateHolderBusinessAnalysisBinding>, item: BusinessData, viewBinding: FateHolderBusinessAnalysisBinding) {
        viewBinding.bean = item

        val contentShiShen = item.baZi?.shiYe?.dec?: ArrayList()
        // The adapter lives in a holder field, so the same instance receives the list on each
        // bind.
        contentAdapter.addItemIfEmpty(contentShiShen.toList())
        viewBinding.vRvContentList.adapter = contentAdapter
    }

    //内容适配器
    class ContentAdapter : BaseRvAdapter<BusinessDec>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
            //无
        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_kaiyun
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: BusinessDec) {
            holder.getTextView(R.id.vTvTitle).run {
                text = any.title
            }

            holder.getTextView(R.id.vTvContent).run {
                // Lines of dec are separated by a blank line; a null dec leaves the text empty.
                text = any.dec?.join("\n\n")
            }
        }

    }
}
