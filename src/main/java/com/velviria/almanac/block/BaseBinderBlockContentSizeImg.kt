/*
 * Binds one AdContentModel as an image whose view is sized from the model's width and height, both
 * passed through DensityUtil.dpToPx. Clicks are not handled here. They go to the owning
 * BaseMultiTypeAdapter's onChildItemClick, which an enclosing block such as BaseBlockColumns2 sets
 * on its nested list.
 */
package com.velviria.almanac.block

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockContentSizeImgBinding
import com.velviria.almanac.expansion.setOnClick
import util.DensityUtil
import oms.mmc.repository.dto.model.AdContentModel

class BaseBinderBlockContentSizeImg(
) : ItemBinder<AdContentModel, BaseBinderBlockContentSizeImgBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseBinderBlockContentSizeImgBinding {
        return BaseBinderBlockContentSizeImgBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: BaseBinderBlockContentSizeImgBinding, data: AdContentModel, holder: RecyclerHolder) {
        val layoutParams = binding.ivImage.layoutParams
        layoutParams.width = DensityUtil.dpToPx(data.width)
        layoutParams.height = DensityUtil.dpToPx(data.height)
        // Reassigning the params is what makes the view lay out again with the new size.
        binding.ivImage.layoutParams = layoutParams
        binding.setData(data)
        // bindingAdapterPosition is read at click time, so it matches the current list, and it is
        // NO_POSITION if the item has gone.
        binding.root.setOnClick {
            (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(holder.bindingAdapterPosition, data)
        }
    }
}
