/*
 * Binds up to two WidgetItemBean entries from WidgetCalendarRow into the two image slots of a
 * WidgetItem4Binding and reports taps on an image through itemClick. createBinding sizes both
 * images once per created view, using the screen width. bindItem then fills the slots by list
 * index each time the row is bound. Only beans whose size is 4 are shown.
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
import com.velviria.almanac.widget.databinding.WidgetItem4Binding
import screen.ScreenUtils

class WidgetCalendarItemBinder(private val itemClick: (item: WidgetItemBean) -> Unit) :
    ItemBinder<WidgetCalendarItemBinder.WidgetCalendarRow, WidgetItem4Binding>() {

    override fun bindItem(binding: WidgetItem4Binding, data: WidgetCalendarRow, holder: RecyclerHolder) {
        // A null list binds nothing. Only indexes 0 and 1 are used, and later entries are skipped.
        // Both slots are reset first, so a slot with no bean, or whose bean fails the size check,
        // shows the default image with no title and no click action.
        binding.ivImage1.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_image_round))
        binding.tvName1.text = ""
        binding.ivImage1.setOnClickListener(null)
        binding.ivImage2.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_image_round))
        binding.tvName2.text = ""
        binding.ivImage2.setOnClickListener(null)
        data.items?.forEachIndexed { i, item ->
            when (i) {
                0 -> {
                    if (item.size == 4) {
                        binding.ivImage1.clearsAfterDetached = false
                        // The bean's image is loaded with the rounded default drawable passed
                        // alongside it.
                        binding.ivImage1.loadImage(
                            item.img,
                            ResourceUtils.getDrawable(R.drawable.default_image_round)
                        )
                        binding.tvName1.text = item.title
                        binding.ivImage1.setOnClickListener {
                            // The listener captures this bean, so rebinding the holder swaps in
                            // the new entry's listener.
                            itemClick.invoke(item)
                        }
                    }
                }
                1 -> {
                    if (item.size == 4) {
                        binding.ivImage2.clearsAfterDetached = false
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
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): WidgetItem4Binding {
        val binding = WidgetItem4Binding.inflate(parent.layoutInflater, parent, false)
        // Two columns across the screen less 45dp; each image is as tall as its column is wide
        val w =
            (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(45f)) * 1 / 2
        // Example: on a 1080px screen where dp2px(45f) returns 135, w = 945 / 2 = 472 after
        // integer division, so each image becomes 472px tall. The width is left to the layout.
        var params = binding.ivImage1.layoutParams
        params.height = w
        // Reassigning the params is what makes the view take the new height.
        binding.ivImage1.layoutParams = params
        params = binding.ivImage2.layoutParams
        params.height = w
        binding.ivImage2.layoutParams = params
        return binding
    }

    /**
     * Index 0 feeds ivImage1 and tvName1; index 1 feeds ivImage2 and tvName2.
     */
    class WidgetCalendarRow(val items: List<WidgetItemBean>?)
}
