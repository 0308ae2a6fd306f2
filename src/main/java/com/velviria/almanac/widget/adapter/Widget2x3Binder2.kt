/*
 * Holds the adapter for a second 2x3 preview layout inside an ItemBinder over
 * AlcWidgetItemTypeBinding. Its inner ItemListAdapter inflates AlcWidgetItem22x3 without resizing,
 * so the image keeps the size set in that layout. Each bind loads the image with a rounded default
 * drawable and sets the title.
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
import com.velviria.almanac.widget.databinding.AlcWidgetItem22x3Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding

class Widget2x3Binder2 : ItemBinder<Any, AlcWidgetItemTypeBinding>() {

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem22x3Binding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = AlcWidgetItem22x3Binding.inflate(parent.layoutInflater, parent, false)

            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWidgetItem22x3Binding,
            data: WidgetItemBean
        ) {
            binding.ivImage.setClearsAfterDetached(false)
            binding.ivImage.loadImage(data.img, ResourceUtils.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            // An empty listener still makes the root clickable, so taps stop at the row and do
            // nothing.
            binding.root.setOnClickListener { }
        }
    }
}
