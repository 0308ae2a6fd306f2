/*
 * Displays AnimalConfig entries as a row of quarter-screen-wide tiles, each with an icon and a
 * name, and reports taps to the caller through onItemClick. On a tap it logs the tile's position
 * as an analytics event. It then reads where the icon sits in the window and passes that location
 * together with the tapped item.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadIcon
import com.velviria.almanac.torranix.bean.AnimalConfig
import com.velviria.almanac.torranix.databinding.SlgLayoutBottomAnimalBinding
import analytics.Analytics
import screen.ScreenUtils

/**
 * Receives the tapped item and the icon's window coordinates as [x, y].
 */
class BottomAnimalAdapter(val onItemClick: (AnimalConfig, IntArray) -> Unit) :
    BaseBindingAdapter<AnimalConfig, SlgLayoutBottomAnimalBinding>() {


    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val binding = SlgLayoutBottomAnimalBinding.inflate(parent.layoutInflater, parent, false)
        binding.root.layoutParams = binding.root.layoutParams.apply {
            width = ScreenUtils.getScreenWidth() / 4
        }
        return binding
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgLayoutBottomAnimalBinding,
        data: AnimalConfig
    ) {
        binding.ivIcon.loadIcon(data.icon_url)
        binding.tvName.text = data.name ?: ""
        binding.root.setOnClick {
            Analytics.trackEvent(
                holder.context,
                "V222_fsc_animal_click",
                holder.layoutPosition.toString()
            )
            // getLocationInWindow fills index 0 with x and index 1 with y in window pixels. It
            // runs at tap time, so the position reflects any scrolling.
            val location = IntArray(2)
            binding.ivIcon.getLocationInWindow(location)
            onItemClick(data, location)
        }
    }
}
