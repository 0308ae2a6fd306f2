/*
 * Shows AdContentModel entries as icon-and-title buttons that open the entry's content through
 * ActionRouter when tapped. Unlike BottomAdAdapter, it keeps the width from the inflated layout
 * and sends no analytics event.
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
import module.router.ActionRouter
import oms.mmc.repository.dto.model.AdContentModel

class SlgBottomAdapter : BaseBindingAdapter<AdContentModel, SlgLayoutBottomBtnBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SlgLayoutBottomBtnBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgLayoutBottomBtnBinding,
        data: AdContentModel
    ) {
        binding.ivIcon.loadImage(data.img)
        binding.tvName.text = data.title ?: ""
        // holder.context is read at tap time, and content is passed to ActionRouter unchanged.
        binding.root.setOnClick { ActionRouter.open(holder.context, data.content) }
    }
}
