/*
 * Binds one row of up to two widget entries into the two slots of WidgetItem1Binding and reports
 * taps through the itemClick callback given at construction. createBinding sizes both images once
 * from the screen width. bindItem then sends each entry to a slot by its size field rather than by
 * its list position.
 */
package com.velviria.almanac.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.WidgetItem1Binding
import screen.ScreenUtils

class Widget1Binder(
    private val itemClick: (WidgetItemBean) -> Unit
) : ItemBinder<Widget1Binder.Widget1Row, WidgetItem1Binding>() {

    /**
     * items may be null, in which case bindItem leaves the views empty.
     */
    class Widget1Row(val items: List<WidgetItemBean>?)

    override fun bindItem(binding: WidgetItem1Binding, data: Widget1Row, holder: RecyclerHolder) {
        clearSlots(listOf(binding.ivImage1, binding.ivImage2), listOf(binding.tvName1, binding.tvName2))
        data.items?.forEach { item ->
            when (item.size) {
                1 -> {
                    binding.ivImage1.setClearsAfterDetached(false)
                    binding.ivImage1.loadImage(
                        item.img,
                        ResourceUtils.getDrawable(R.drawable.default_image_round)
                    )
                    binding.tvName1.text = item.title
                    binding.ivImage1.setOnClickListener {
                        itemClick.invoke(item)
                    }
                }
                2 -> {
                    binding.ivImage2.setClearsAfterDetached(false)
                    binding.ivImage2.loadImage(
                        item.img,
                        ResourceUtils.getDrawable(R.drawable.default_image_round)
                    )
                    binding.tvName2.text = item.title
                    binding.ivImage2.setOnClickListener {
                        itemClick.invoke(item)
                    }
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): WidgetItem1Binding {
        val binding = WidgetItem1Binding.inflate(parent.layoutInflater, parent, false)
        // Example: on a 1080px screen where dp(45f) is 135px, (945 * 2) / 3 = 630, and 630 * 0.47
        // = 296.1, which is truncated to 296px. Only the heights are set; the widths stay as the
        // layout defines them.
        val imgWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp(45f)) * 2 / 3
        val imgHeight = (imgWidth * 0.47).toInt()
        val params1 = binding.ivImage1.layoutParams
        params1.height = imgHeight
        val params2 = binding.ivImage2.layoutParams
        params2.height = imgHeight
        binding.ivImage1.layoutParams = params1
        binding.ivImage2.layoutParams = params2
        return binding
    }
}
