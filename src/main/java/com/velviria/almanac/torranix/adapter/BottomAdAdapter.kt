/*
 * Shows AdContentModel entries as icon-and-title buttons, each a quarter of the screen wide. A tap
 * logs an analytics event that carries the entry's title, then passes the entry's content to
 * ActionRouter to open.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.torranix.databinding.SlgLayoutBottomBtnBinding
import analytics.Analytics
import module.router.ActionRouter
import screen.ScreenUtils
import oms.mmc.repository.dto.model.AdContentModel

class BottomAdAdapter : BaseBindingAdapter<AdContentModel, SlgLayoutBottomBtnBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val binding = SlgLayoutBottomBtnBinding.inflate(parent.layoutInflater, parent, false)
        // The width is fixed at one quarter of the screen width, so four buttons fill a row
        // whatever the parent's size. For example, a 1080 px screen gives 270 px per button.
        binding.root.layoutParams = binding.root.layoutParams.apply {
            width = ScreenUtils.getScreenWidth() / 4
        }
        return binding
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgLayoutBottomBtnBinding,
        data: AdContentModel
    ) {
        binding.ivIcon.loadImage(data.img)
        // A null title is replaced with an empty string.
        binding.tvName.text = data.title ?: ""
        binding.root.setOnClick {
            Analytics.trackEvent(holder.context, "V221_caishen_bottom_click", data.title)
            ActionRouter.open(holder.context, data.content)
        }
    }
}
