/*
 * Binds two WidgetItemBean entries from WidgetYiJiRow into a WidgetItem1Binding, showing each bean's
 * image and title and sending image taps to itemClick. The two slots accept different sizes: the
 * first needs size 3 and the second size 5. createBinding sets both image heights once when the
 * view is made. bindItem fills the slots on every bind.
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

class WidgetYiJiItemBinder(private val itemClick: (item: WidgetItemBean) -> Unit) :
    ItemBinder<WidgetYiJiItemBinder.WidgetYiJiRow, WidgetItem1Binding>() {

    override fun bindItem(binding: WidgetItem1Binding, data: WidgetYiJiRow, holder: RecyclerHolder) {
        // A null list binds nothing. Entries after index 1 are ignored, and a slot that fails its
        // size check is left empty.
        clearSlots(listOf(binding.ivImage1, binding.ivImage2), listOf(binding.tvName1, binding.tvName2))
        data.items?.forEachIndexed { i, item ->
            when (i) {
                0 -> {
                    if (item.size == 3) {
                        binding.ivImage1.clearsAfterDetached = false
                        binding.ivImage1.loadImage(
                            item.img,
                            ResourceUtils.getDrawable(R.drawable.default_image_round)
                        )
                        binding.tvName1.text = item.title
                        binding.ivImage1.setOnClickListener {
                            itemClick.invoke(item)
                        }
                    }
                }
                1 -> {
                    // The second slot takes only a bean with size 5, so a size-3 bean at index 1
                    // leaves ivImage2 and tvName2 empty.
                    if (item.size == 5) {
                        binding.ivImage2.clearsAfterDetached = false
                        binding.ivImage2.loadImage(
                            item.img,
                            ResourceUtils.getDrawable(R.drawable.default_image_round)
                        )
                        binding.tvName2.text = item.title
                        binding.ivImage2.setOnClickListener {
                            // The lambda captures this bean, so the callback always reports the
                            // entry bound last to this holder.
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
    ): WidgetItem1Binding {
        val binding = WidgetItem1Binding.inflate(parent.layoutInflater, parent, false)
        // A third of the screen width less 45dp; each image is 1.33 times as tall as that
        val w =
            (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(45f)) * 1 / 3
        // Example: on a 1080px screen where dp2px(45f) returns 135, w = 945 / 3 = 315 and h = 315
        // * 1.33 = 418.95, truncated to 418. Both images get this height.
        val h = (w * 1.33).toInt()
        // Only heights change; widths come from the layout.
        var params = binding.ivImage1.layoutParams
        params.height = h
        binding.ivImage1.layoutParams = params
        params = binding.ivImage2.layoutParams
        params.height = h
        binding.ivImage2.layoutParams = params
        return binding
    }

    /**
     * Index 0 goes to ivImage1 and tvName1; index 1 goes to ivImage2 and tvName2.
     */
    class WidgetYiJiRow(val items: List<WidgetItemBean>?)
}
