/*
 * Uses the same pattern as the 2x2 binder but inflates the AlcWidgetItem22x2 layout. It is an
 * ItemBinder over AlcWidgetItemTypeBinding whose inner ItemListAdapter creates one holder per
 * item, and each bind loads the image with a rounded default drawable and sets the title.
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
import com.velviria.almanac.widget.databinding.AlcWidgetItem22x2Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding

class Widget2x2Binder2 : ItemBinder<Any, AlcWidgetItemTypeBinding>() {

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem22x2Binding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlcWidgetItem22x2Binding.inflate(parent.layoutInflater, parent, false)
        }


        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWidgetItem22x2Binding,
            data: WidgetItemBean
        ) {
            // setClearsAfterDetached(false) is called before loadImage on every bind, so the flag
            // is already set whenever a new image request starts for this view.
            binding.ivImage.setClearsAfterDetached(false)
            binding.ivImage.loadImage(data.img, ResourceUtils.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            // Setting even an empty listener makes the root clickable, so a tap is taken by the
            // row and triggers nothing.
            binding.root.setOnClickListener { }
        }
    }
}
