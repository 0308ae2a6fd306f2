/*
 * Holds the adapter for 2x2 widget previews inside an ItemBinder over AlcWidgetItemTypeBinding.
 * The inner ItemListAdapter inflates one 2x2 item layout per holder, and on each bind it loads the
 * item's image with a rounded default drawable and shows its title.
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
import com.velviria.almanac.widget.databinding.AlcWidgetItem2x2Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding

class Widget2x2Binder : ItemBinder<Any, AlcWidgetItemTypeBinding>() {

    /**
     * Declared inner, so each adapter keeps a reference to the Widget2x2Binder that created it and
     * can only be built from an instance of it.
     */
    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem2x2Binding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlcWidgetItem2x2Binding.inflate(parent.layoutInflater, parent, false)
        }


        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlcWidgetItem2x2Binding, data: WidgetItemBean) {
            binding.ivImage.setClearsAfterDetached(false)
            binding.ivImage.loadImage(data.img, ResourceUtils.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            // Setting even an empty listener makes the root clickable, so taps on the item are
            // taken by the row and do nothing.
            binding.root.setOnClickListener { }
        }
    }
}
