/*
 * Shows one ad content item as an image whose aspect ratio comes from the item's own width and
 * height, then sends taps to the click callback of the enclosing multi-type adapter. The ratio is
 * applied again on every bind, so a recycled view takes the new item's shape rather than keeping
 * the previous one.
 */
package com.velviria.almanac.base.block

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.R
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockContentRatioImgBinding
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.util.res.ResourceUtils
import oms.mmc.repository.dto.model.AdContentModel

class BaseBinderBlockContentRatioImg : ItemBinder<AdContentModel, BaseBinderBlockContentRatioImgBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseBinderBlockContentRatioImgBinding {
        return BaseBinderBlockContentRatioImgBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: BaseBinderBlockContentRatioImgBinding, data: AdContentModel, holder: RecyclerHolder) {
        // The constraints are cloned from the current layout so that only the image ratio changes
        // and the rest of the layout stays as it is. For example, width 750 and height 300 give
        // "750:300", so the image height follows its width at 2.5 to 1.
        val constraint = ConstraintSet().also { it.clone(binding.rootConstraint) }
        constraint.setDimensionRatio(binding.ivImage.id, "${data.width}:${data.height}")
        constraint.applyTo(binding.rootConstraint)
        binding.ivImage.setClearsAfterDetached(false)
        binding.ivImage.loadImage(data.img, ResourceUtils.getDrawable(R.drawable.default_image_round))
        // The position is read when the tap happens, not at bind time, so it stays correct after
        // items are inserted or moved. If the adapter is some other type, the tap does nothing.
        binding.root.setOnClick {
            (adapter as? BaseMultiTypeAdapter)?.onChildItemClick?.invoke(holder.bindingAdapterPosition, data)
        }
    }
}
