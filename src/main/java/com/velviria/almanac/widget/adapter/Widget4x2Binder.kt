/*
 * Nests a RecyclerView adapter in an item binder to show each WidgetItemBean as an image above its
 * title in the 4x2 item layout. The list calls onCreateViewBinding once per new holder, then calls
 * onBindViewHolder each time that holder is given a position.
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
import com.velviria.almanac.widget.databinding.AlcWidgetItem4x2Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding

class Widget4x2Binder : ItemBinder<Any, AlcWidgetItemTypeBinding>() {

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem4x2Binding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return AlcWidgetItem4x2Binding.inflate(
                parent.layoutInflater,
                parent,
                false
            )
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWidgetItem4x2Binding,
            data: WidgetItemBean
        ) {
            binding.ivImage.setClearsAfterDetached(false)
            // Reloads on every bind, so a recycled holder always swaps in the current entry's
            // image. The round default drawable is passed to the loader together with the url.
            binding.ivImage.loadImage(data.img, ResourceUtils.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            binding.root.setOnClickListener { }
        }
    }
}
