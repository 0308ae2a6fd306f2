/*
 * Binds each LingQianDetailX entry to one LingqianItemDecodeGodBinding row, with no selection or
 * click state of its own.
 */
package com.velviria.almanac.feature.lingqian.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.databinding.LingqianItemDecodeGodBinding
import com.velviria.almanac.feature.lingqian.bean.LingQianDetailX

class LingQianDecodeGodAdapter :
    BaseBindingAdapter<LingQianDetailX, LingqianItemDecodeGodBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        return LingqianItemDecodeGodBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: LingqianItemDecodeGodBinding,
        data: LingQianDetailX
    ) {
        // Only the item variable is set, so the layout's expressions draw everything from it.
        binding.setItem(data)
    }
}
