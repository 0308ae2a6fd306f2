/*
 * The rows of the hot widget list (WidgetItemFragment): banner, list, card and tool rows. Each row
 * holds up to two widgets, shown as image and title in the two slots of WidgetItem1Binding; a tap
 * on a slot reports its widget through the click given at construction.
 */
package com.velviria.almanac.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.WidgetItem1Binding

abstract class HotWidgetBinder<T>(
    private val itemClick: (WidgetItemBean?) -> Unit,
    private val items: (T) -> List<WidgetItemBean>?
) : ItemBinder<T, WidgetItem1Binding>() {

    override fun bindItem(binding: WidgetItem1Binding, data: T, holder: RecyclerHolder) {
        val list = items(data)
        listOf(binding.ivImage1 to binding.tvName1, binding.ivImage2 to binding.tvName2).forEachIndexed { i, (image, name) ->
            val item = list?.getOrNull(i)
            if (item == null) {
                clearSlots(listOf(image), listOf(name))
                return@forEachIndexed
            }
            image.loadImage(item.img, ResourceUtils.getDrawable(R.drawable.default_image_round))
            name.text = item.title
            image.setOnClickListener { itemClick(item) }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): WidgetItem1Binding =
        WidgetItem1Binding.inflate(parent.layoutInflater, parent, false)
}

class BannerWidgetBinder(itemClick: (WidgetItemBean?) -> Unit) : HotWidgetBinder<BannerWidgetBinder.Item>(itemClick, { it.items }) {
    class Item(val items: List<WidgetItemBean>?)
}

class ListWidgetBinder(itemClick: (WidgetItemBean?) -> Unit) : HotWidgetBinder<ListWidgetBinder.Item>(itemClick, { it.items }) {
    class Item(val items: List<WidgetItemBean>?)
}

class CardWidgetBinder(itemClick: (WidgetItemBean?) -> Unit) : HotWidgetBinder<CardWidgetBinder.Item>(itemClick, { it.items }) {
    class Item(val items: List<WidgetItemBean>?)
}

class ToolWidgetBinder(itemClick: (WidgetItemBean?) -> Unit) : HotWidgetBinder<ToolWidgetBinder.Item>(itemClick, { it.items }) {
    class Item(val items: List<WidgetItemBean>?)
}

/** Empties a recycled row's slots before they are filled: no image, no tap, no title. */
internal fun clearSlots(images: List<ImageView>, names: List<TextView>) {
    images.forEach {
        it.setImageDrawable(null)
        it.setOnClickListener(null)
    }
    names.forEach { it.text = "" }
}
