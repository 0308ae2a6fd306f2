/*
 * Binds a business-data item to a card with two image lists, one fed from shiYeGuiRen.guiRen.img
 * and one from shiYeGuiRen.xiaoRen.img. Each list has its own ImageContentAdapter held as a field,
 * so every bind of this holder reuses the same two adapter instances. The nested adapter fills
 * each row with a title and an image loaded through GlideUtil.
 */
package com.velviria.almanac.fate.holder.business

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BusinessData
import com.velviria.almanac.fate.bean.BusinessImg
import com.velviria.almanac.fate.databinding.FateHolderBusinessGoodPeopleBinding
import com.velviria.almanac.util.GlideUtil

/**
 * @Class: BusinessGoodPeopleHolder
 * @Description: 事业贵人小人
 */
class BusinessGoodPeopleHolder : BaseItemHolder<BusinessData, FateHolderBusinessGoodPeopleBinding>() {
    private val guiRenImageAdapter = ImageContentAdapter()

    private val xiaoRenImageAdapter = ImageContentAdapter()

    override fun onCreateBinding(parent: ViewGroup): FateHolderBusinessGoodPeopleBinding {
        return FateHolderBusinessGoodPeopleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindData(
        holder: SelfRViewHolder<FateHolderBusinessGoodPeopleBinding>,
        item: BusinessData,
        viewBinding: FateHolderBusinessGoodPeopleBinding
    ) {
        viewBinding.bean = item

        // Any null link in the chain yields an empty list; otherwise a mutable copy of the img
        // list is handed to the adapter.
        guiRenImageAdapter.addItemIfEmpty(item.shiYeGuiRen?.guiRen?.img?.toMutableList() ?: mutableListOf())
        xiaoRenImageAdapter.addItemIfEmpty( item.shiYeGuiRen?.xiaoRen?.img?.toMutableList() ?: mutableListOf())

        // Each adapter is attached only after it has been given its list, and this is repeated on
        // every bind.
        viewBinding.vRvImageList.adapter = guiRenImageAdapter
        viewBinding.vRvImageListBadGuy.adapter = xiaoRenImageAdapter

    }

    class ImageContentAdapter : BaseRvAdapter<BusinessImg> () {

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_business_img

        override fun onDataUpdate(holder: Bra, position: Int, any: BusinessImg) {
            holder.getTextView(R.id.vTvImageName).text = any.title
            // The dec value is used as the image source; null becomes an empty string so loadImage
            // always receives a non-null String.
            GlideUtil.loadImage(any.dec ?: "" , holder.getImageView(R.id.vImageCover))
        }
    }

}
