/*
 * Holds a RecyclerView adapter inside an item binder that shows each WidgetItemBean as a large
 * square image with its title. The image size is fixed once, when a holder is created, from the
 * screen width. onBindViewHolder only swaps the content, so every recycled holder keeps the same
 * square.
 */
package com.velviria.almanac.widget.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcWidgetItem4x4Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding
import screen.ScreenUtils

class Widget4x4Binder : ItemBinder<Any, AlcWidgetItemTypeBinding>() {

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem4x4Binding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            val bind2 = AlcWidgetItem4x4Binding.inflate(
                parent.layoutInflater,
                parent,
                false
            )
            // Width and height both use screen width minus 32dp, so the image is square. For
            // example, on a 1080px-wide screen where dp(32f) yields 96px, each side is 984px.
            val layoutParams = bind2.ivImage.layoutParams
            layoutParams.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp(32f)
            layoutParams.height = ScreenUtils.getScreenWidth() - ScreenUtils.dp(32f)
            // The params are assigned back so the view requests a new layout with the changed
            // size.
            bind2.ivImage.layoutParams = layoutParams
            return bind2
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWidgetItem4x4Binding,
            data: WidgetItemBean
        ) {
            binding.ivImage.setClearsAfterDetached(false)
            binding.ivImage.loadImage(data.img, ResourceUtils.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            binding.root.setOnClickListener { }
        }
    }
}
