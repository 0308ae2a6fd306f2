/*
 * Fills a recycled banner row with one full-width picture per ad entry, loaded by Glide. A tap
 * passes the block, the entry's index and the entry to the page config's click listener, if one is
 * set.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.velviria.almanac.expansion.setOnClick
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.BaseBindingItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiTopBannerItemBinding
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * The fortune tab's top banner: one picture per entry of the block's ext (a list of
 * AdContentModel); a tap goes to the page config's click listener with the entry's position.
 */
class YunShiBannerBinder(private val pageConfig: BCPageConfig) :
    BaseBindingItemBinder<AdBlockModel, YunshiTopBannerItemBinding>() {

    override fun getLayoutId(): Int = R.layout.yunshi_top_banner_item

    override fun onBindViewHolder(binding: YunshiTopBannerItemBinding?, item: AdBlockModel, holder: RViewHolder) {
        // Nothing is bound unless the layout root is a LinearLayout.
        val root = binding?.root as? LinearLayout ?: return
        // Rows are reused, so the old pictures are removed first; otherwise each bind would add
        // one more set.
        root.removeAllViews()
        // The cast checks only that ext is a List, and a null or non-list ext adds no pictures.
        @Suppress("UNCHECKED_CAST")
        (item.ext as? List<AdContentModel>)?.forEachIndexed { index, content ->
            val image = ImageView(root.context)
            image.adjustViewBounds = true
            root.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            Glide.with(image).load(content.img).into(image)
            // The index is the entry's place in the list, 0 for the first picture.
            setOnClick(image) { pageConfig.getAdClickListener()?.onItemClick(item, index, content) }
        }
    }
}
