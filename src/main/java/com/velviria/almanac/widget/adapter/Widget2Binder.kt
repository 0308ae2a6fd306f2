/*
 * Binds one row of up to three widget entries into the three slots of WidgetItem2Binding, passing
 * taps on an image to the itemClick callback from the constructor. Slots are chosen by list
 * position, and each slot also requires the entry's size to be 1. createBinding sets the image
 * heights once per holder, so recycled rows keep them.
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
import com.velviria.almanac.widget.databinding.WidgetItem2Binding
import screen.ScreenUtils

class Widget2Binder(
    private val itemClick: (WidgetItemBean) -> Unit
) : ItemBinder<Widget2Binder.Widget2Row, WidgetItem2Binding>() {

    /**
     * A null items list binds nothing, so the views are left empty.
     */
    class Widget2Row(val items: List<WidgetItemBean>?)

    override fun bindItem(binding: WidgetItem2Binding, data: Widget2Row, holder: RecyclerHolder) {
        /**
         * Indexes 0, 1 and 2 map to slots 1, 2 and 3. An entry with any size other than 1, or at
         * index 3 or beyond, is skipped, and its slot is left empty.
         */
        clearSlots(
            listOf(binding.ivImage1, binding.ivImage2, binding.ivImage3),
            listOf(binding.tvName1, binding.tvName2, binding.tvName3)
        )
        data.items?.forEachIndexed { index, item ->
            if (index == 0 && item.size == 1) {
                binding.ivImage1.setClearsAfterDetached(false)
                binding.ivImage1.loadImage(
                    item.img,
                    ResourceUtils.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName1.text = item.title
                binding.ivImage1.setOnClickListener {
                    itemClick.invoke(item)
                }
            } else if (index == 1 && item.size == 1) {
                binding.ivImage2.setClearsAfterDetached(false)
                binding.ivImage2.loadImage(
                    item.img,
                    ResourceUtils.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName2.text = item.title
                binding.ivImage2.setOnClickListener {
                    itemClick.invoke(item)
                }
            } else if (index == 2 && item.size == 1) {
                binding.ivImage3.setClearsAfterDetached(false)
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

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): WidgetItem2Binding {
        val binding = WidgetItem2Binding.inflate(parent.layoutInflater, parent, false)
        // Each height is one third of the screen width minus 45dp. For example, 1080px with
        // dp(45f) at 135px gives 945 / 3 = 315px, and integer division drops any remainder.
        val imgWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp(45f)) * 1 / 3
        val params1 = binding.ivImage1.layoutParams
        params1.height = imgWidth
        val params2 = binding.ivImage2.layoutParams
        params2.height = imgWidth
        val params3 = binding.ivImage3.layoutParams
        params3.height = imgWidth
        binding.ivImage1.layoutParams = params1
        binding.ivImage2.layoutParams = params2
        binding.ivImage3.layoutParams = params3
        return binding
    }
}
