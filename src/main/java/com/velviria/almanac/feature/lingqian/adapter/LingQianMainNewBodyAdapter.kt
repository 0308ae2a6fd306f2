/*
 * Binds the LingQianDetailX entries of one group into the body list nested inside a
 * LingQianMainNewAdapter row. That parent wires the clicks through setItemClick.
 */
package com.velviria.almanac.feature.lingqian.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.databinding.LingqianItemMainNewBodyBinding
import com.velviria.almanac.feature.lingqian.bean.LingQianDetailX

class LingQianMainNewBodyAdapter :
    BaseBindingAdapter<LingQianDetailX, LingqianItemMainNewBodyBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // The row is inflated without attaching, which is left to the RecyclerView.
        return LingqianItemMainNewBodyBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: LingqianItemMainNewBodyBinding,
        data: LingQianDetailX
    ) {
        // Only the item variable is set; the layout draws from it.
        binding.setItem(data)
    }
}
