/*
 * Binds up to three WidgetItemBean entries from WidgetWeatherRow into the image and name views of a
 * WidgetItem3Binding. Taps on an image are passed to the itemClick callback given at construction.
 * createBinding runs once per created view and fixes the image heights from the screen width.
 * bindItem then runs on every bind and fills the slots by list position. Only beans whose size is
 * 3 are shown, so that field decides which entries this row layout accepts.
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
import com.velviria.almanac.widget.databinding.WidgetItem3Binding
import screen.ScreenUtils

/**
 * itemClick receives the bean behind the tapped image and is called from the listeners set in
 * bindItem.
 */
class WidgetWeatherItemBinder(private val itemClick: (item: WidgetItemBean) -> Unit) :
    ItemBinder<WidgetWeatherItemBinder.WidgetWeatherRow, WidgetItem3Binding>() {

    override fun bindItem(binding: WidgetItem3Binding, data: WidgetWeatherRow, holder: RecyclerHolder) {
        // A null list binds nothing. Entries after index 2 match no branch and are ignored. A slot
        // whose bean fails the size check is left empty.
        clearSlots(
            listOf(binding.ivImage1, binding.ivImage2, binding.ivImage3),
            listOf(binding.tvName1, binding.tvName2, binding.tvName3)
        )
        data.items?.forEachIndexed { i, item ->
            when (i) {
                0 -> {
                    if (item.size == 3) {
                        binding.ivImage1.clearsAfterDetached = false
                        // The rounded default drawable is passed to loadImage together with
                        // item.img. Only the image gets a click listener in this binder, not the
                        // title.
                        binding.ivImage1.loadImage(
                            item.img,
                            ResourceUtils.getDrawable(R.drawable.default_image_round)
                        )
                        binding.tvName1.text = item.title
                        binding.ivImage1.setOnClickListener {
                            // The listener captures this bean, so a later bind of the same holder
                            // replaces it with the new entry's listener.
                            itemClick.invoke(item)
                        }
                    }
                }
                1 -> {
                    if (item.size == 3) {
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
                2 -> {
                    if (item.size == 3) {
                        binding.ivImage3.clearsAfterDetached = false
                        binding.ivImage3.loadImage(
                            item.img,
                            ResourceUtils.getDrawable(R.drawable.default_image_round)
                        )
                        binding.tvName3.text = item.title
                        binding.ivImage3.setOnClickListener {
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
    ): WidgetItem3Binding {
        val binding = WidgetItem3Binding.inflate(parent.layoutInflater, parent, false)
        // Three columns across the screen less 45dp; each image is 1.36 times as tall as wide
        val w =
            (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(45f)) * 1 / 3
        // Example: on a 1080px-wide screen where dp2px(45f) returns 135, w = 945 / 3 = 315 after
        // integer division, and h = 315 * 1.36 = 428.4, truncated to 428.
        val h = (w * 1.36).toInt()
        // Only the height is changed; the width stays as the layout defines it. Assigning the
        // params back to the view makes it apply the new height.
        var params = binding.ivImage1.layoutParams
        params.height = h
        binding.ivImage1.layoutParams = params
        params = binding.ivImage2.layoutParams
        params.height = h
        binding.ivImage2.layoutParams = params
        params = binding.ivImage3.layoutParams
        params.height = h
        binding.ivImage3.layoutParams = params
        return binding
    }

    /**
     * Holds the beans for one row; indexes 0 to 2 feed image slots 1 to 3 in bindItem.
     */
    class WidgetWeatherRow(val items: List<WidgetItemBean>?)
}
