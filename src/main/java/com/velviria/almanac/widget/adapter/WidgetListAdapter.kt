/*
 * Lists the available widgets for one widget size, showing each as a preview image, a name and a
 * select control. The size passed in at construction chooses the image dimensions at inflation and
 * the border background at bind time. itemClick is the only way a choice leaves the adapter.
 */
package com.velviria.almanac.widget.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcItemWidgetListBinding
import util.display.DensityUtils

class WidgetListAdapter(val size: Int, val itemClick: (WidgetBean) -> Unit) : BaseBindingAdapter<WidgetBean, AlcItemWidgetListBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val binding = AlcItemWidgetListBinding.inflate(parent.layoutInflater, parent, false)
        // Replaces the XML params according to size: 2 gives 150x70dp, 3 gives 77x105dp, 4 gives
        // 100x100dp, and any other value gives 70x70dp.
        binding.ivImage.layoutParams = when (size) {
            2 -> LinearLayout.LayoutParams(DensityUtils.dipToPx(150), DensityUtils.dipToPx(70))
            3 -> LinearLayout.LayoutParams(DensityUtils.dipToPx(77), DensityUtils.dipToPx(105))
            4 -> LinearLayout.LayoutParams(DensityUtils.dipToPx(100), DensityUtils.dipToPx(100))
            else -> LinearLayout.LayoutParams(DensityUtils.dipToPx(70), DensityUtils.dipToPx(70))
        }
        return binding
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcItemWidgetListBinding,
        data: WidgetBean
    ) {

        // A type beginning with gj_mylq always gets the r20 border, whatever the size. A null type
        // makes the safe call yield null, which is not true, so it falls to the size rule: r8 for
        // sizes 2 and 4, and r12 otherwise.
        if (data.type?.startsWith("gj_mylq") == true) {
            binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r20)
        } else {
            when (size) {
                4 -> binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r8)
                2 -> binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r8)
                else -> binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r12)
            }
        }

        binding.ivImage.setImageBitmap(BitmapUtils.getBitmap(data.icon))

        binding.tvName.text = data.name

        binding.tvSelect.setOnClickListener { itemClick.invoke(data) }
    }
}
