/*
 * Renders one AlmanacTextItem row, handing both the item and a fixed text color to the layout's
 * data binding.
 */
package com.velviria.almanac.feature.almanac.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.feature.databinding.AlmanacBinderDetailsTextBinding
import model.AlmanacTextItem

/**
 * 详细的文本绑定器
 *
 */
class AlmanacDetailsTextBinder(
    @ColorInt
    private val textColor: Int = Color.parseColor("#E04F4C") /*默认使用*/
) : ItemBinder<AlmanacTextItem, AlmanacBinderDetailsTextBinding>() {
    /**
     * The color is fixed per binder instance, so every row in one adapter shares it; the default
     * applies when no color is passed, as in AlmanacDetailsBinder.
     */
    override fun onBindViewHolder(binding: AlmanacBinderDetailsTextBinding, data: AlmanacTextItem, holder: RecyclerHolder) {
        binding.textColor = textColor
        binding.data = data
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderDetailsTextBinding
            = AlmanacBinderDetailsTextBinding.inflate(inflater, parent, false)
}
