/*
 * Displays FangShengCount entries as display-only tiles, each showing an image and the count text.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.torranix.bean.FangShengCount
import com.velviria.almanac.torranix.databinding.SlgItemCountAnimalBinding
import screen.ScreenUtils

class CountAnimalAdapter : BaseBindingAdapter<FangShengCount, SlgItemCountAnimalBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val inflate = SlgItemCountAnimalBinding.inflate(parent.layoutInflater, parent, false)
        inflate.root.layoutParams = inflate.root.layoutParams.apply {
            // Four tiles share the screen width minus 48 dp. For example, a 1080 px screen at 3x
            // density gives 1080 - 144 = 936 px, so each tile is 936 / 4 = 234 px.
            width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(48f)) / 4
        }
        return inflate
    }


    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgItemCountAnimalBinding,
        data: FangShengCount
    ) {
        binding.ivIcon.loadImage(data.icon_url)
        // count is used directly as the text, so it appears exactly as supplied.
        binding.tvCount.text=data.count
    }
}
