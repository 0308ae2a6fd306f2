/*
 * Holds the adapter for 2x3 widget previews inside an ItemBinder over AlcWidgetItemTypeBinding.
 * Unlike the binders that keep the layout's own size, its inner ItemListAdapter resizes each
 * preview image when the holder is created, to half the screen width less margins at a 1:1.35
 * ratio. Each bind then loads the image and sets the title.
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
import com.velviria.almanac.widget.databinding.AlcWidgetItem2x3Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding
import screen.ScreenUtils

class Widget2x3Binder : ItemBinder<Any, AlcWidgetItemTypeBinding>() {

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem2x3Binding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = AlcWidgetItem2x3Binding.inflate(parent.layoutInflater, parent, false)

            //设置图片宽高
            val layoutParams = binding.ivImage.layoutParams
            // Width is half of what remains after 64dp is taken from the screen width, and height
            // is width × 1.35, truncated. For example, a 1080px screen at density 3 gives (1080 −
            // 192) / 2 = 444px wide and 599px high.
            layoutParams.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(64f)) / 2
            layoutParams.height = (layoutParams.width * 1.35).toInt()
            // The params object read from the view is changed in place and then assigned back so
            // the view applies the new width and height.
            binding.ivImage.layoutParams = layoutParams
            return binding
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlcWidgetItem2x3Binding, data: WidgetItemBean) {
            binding.ivImage.setClearsAfterDetached(false)
            binding.ivImage.loadImage(data.img, ResourceUtils.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            binding.root.setOnClickListener { }
        }
    }
}
