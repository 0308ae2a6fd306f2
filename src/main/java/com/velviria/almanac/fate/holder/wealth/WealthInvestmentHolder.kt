/*
 * Binds a wealth item to its view: the item goes to the data-binding layout, and its two lists of
 * investment methods feed two image lists, one for suitable and one for unfavourable ways. Each
 * list entry shows a name and an image loaded through GlideUtil.
 */
package com.velviria.almanac.fate.holder.wealth

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.WealthData
import com.velviria.almanac.fate.bean.WealthDec
import com.velviria.almanac.fate.databinding.FateHolderWealthInvestmentBinding
import com.velviria.almanac.util.GlideUtil

class WealthInvestmentHolder : BaseItemHolder<WealthData, FateHolderWealthInvestmentBinding>() {

    /**
     * Created once per holder object and reused on every bind, so the same adapter instance is
     * reattached each time.
     */
    private val goodImgAdapter = ImageAdapter().apply {  }   //合适方式
    private val badImgAdapter = ImageAdapter().apply {  }   //不利方式

    override fun createBinding(parent: ViewGroup): FateHolderWealthInvestmentBinding {
        val itemBinding = FateHolderWealthInvestmentBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return itemBinding
    }

    override fun bindItem(
        holder: BaseItemHolder.SelfRViewHolder<FateHolderWealthInvestmentBinding>,
        item: WealthData,
        viewBinding: FateHolderWealthInvestmentBinding
    ) {
        viewBinding.bean = item

        // If liCaiFangShi, buJianYiFangShi or dec is missing, an empty list is used instead, so
        // the adapter is never handed null.
        badImgAdapter.addItemIfEmpty((item.liCaiFangShi?.buJianYiFangShi?.dec ?: arrayListOf()).toMutableList())
        goodImgAdapter.addItemIfEmpty((item.liCaiFangShi?.shiHeFangShi?.dec ?: arrayListOf()).toMutableList())

        viewBinding.vRvBadImg.adapter = badImgAdapter
        viewBinding.vRvGoodImg.adapter = goodImgAdapter
    }


    class ImageAdapter : BaseRvAdapter<WealthDec>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {

        }
        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_img
        }

        /**
         * The layout has one view type, so each entry sets only its name text and its cover image.
         */
        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: WealthDec) {
            holder.getTextView(R.id.vTvImageName).text = any.name

            // A null image URL is passed as an empty string rather than null.
            GlideUtil.loadImage(any.img ?: "", holder.getImageView(R.id.vImageCover))
        }
    }
}
