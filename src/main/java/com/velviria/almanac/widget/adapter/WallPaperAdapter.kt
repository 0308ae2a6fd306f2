/*
 * Binds wallpaper items into a list. Each row loads the item's image URL with a rounded default
 * drawable as the placeholder, and a tap logs a click event tagged with the item id before opening
 * the preview screen for that wallpaper.
 */
package com.velviria.almanac.widget.adapter

import analytics.Analytics
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WallPaper
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadUrl
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.activity.WallPaperPreviewActivity
import com.velviria.almanac.widget.databinding.AlcWallPaperItemBinding

class WallPaperAdapter : BaseBindingAdapter<WallPaper, AlcWallPaperItemBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return AlcWallPaperItemBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: AlcWallPaperItemBinding, data: WallPaper) {

        binding.ivImage.loadUrl(data.img, ResourceUtils.getDrawable(R.drawable.default_image_round))

        // The click lambda is set on each bind so the logged id and the previewed item match the
        // wallpaper now shown in this recycled holder.
        binding.ivImage.setOnClick {
            Analytics.onEvent(holder.context, "V219_widgetMain_wallpaper_click", data.id.toString())
            WallPaperPreviewActivity.start(holder.context, data)
        }
    }
}
