/*
 * Lists String time options as text cells. The cell at mSelectPosition is highlighted with a
 * filled background and white text, and every other cell gets an outlined background in the accent
 * colour.
 */
package com.velviria.almanac.torranix.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgAdapterChangeTimeBinding

class ZuoChanChangeTimeAdapter : BaseBindingAdapter<String, SlgAdapterChangeTimeBinding>() {

    /**
     * This is set by the owner and defaults to the first item. Nothing here changes it or
     * refreshes the list, so the owner must trigger a rebind after changing it to move the
     * highlight.
     */
    var mSelectPosition = 0

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SlgAdapterChangeTimeBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgAdapterChangeTimeBinding,
        data: String
    ) {
        binding.vTvContent.text = data
        // Both branches set the colour and the background because recycled views keep the previous
        // cell's styling.
        if (mSelectPosition == holder.layoutPosition) {
            binding.vTvContent.setTextColor(Color.parseColor("#ffffff"))
            binding.vTvContent.setBackgroundResource(R.drawable.slg_shape_d2a771_r4)
        } else {
            binding.vTvContent.setTextColor(Color.parseColor("#D2A771"))
            binding.vTvContent.setBackgroundResource(R.drawable.slg_shape_stroke_d2a771_r4)
        }
    }

}
