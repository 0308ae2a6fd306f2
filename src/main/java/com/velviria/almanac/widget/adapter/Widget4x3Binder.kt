/*
 * Holds a RecyclerView adapter inside an item binder that shows each WidgetItemBean as an image
 * and title in the AlcWidgetItem22x3Binding layout. New holders are inflated in
 * onCreateViewBinding. onBindViewHolder then fills one holder from one bean per position and keeps
 * no state between binds.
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

class Widget4x3Binder : ItemBinder<Any, AlcWidgetItemTypeBinding>() {

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem22x3Binding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            // attachToRoot is false because RecyclerView attaches item views itself. Passing
            // parent still lets the layout params from the XML resolve.
            return AlcWidgetItem22x3Binding.inflate(
                parent.layoutInflater,
                parent,
                false
            )
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWidgetItem22x3Binding,
            data: WidgetItemBean
        ) {
            binding.ivImage.setClearsAfterDetached(false)
            // Loads on every bind, so a reused holder never keeps the previous entry's picture.
            binding.ivImage.loadImage(data.img, ResourceUtils.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            binding.root.setOnClickListener { }
        }
    }
}
