/*
 * Renders LingQianDetailX entries in the same LingqianItemGodBinding rows as
 * LingQianDecodeTopAdapter, highlighting the one whose id equals selectGod's.
 */
package com.velviria.almanac.feature.lingqian.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.databinding.LingqianItemGodBinding
import com.velviria.almanac.feature.lingqian.bean.LingQianDetailX

class LingQianGodAdapter : BaseBindingAdapter<LingQianDetailX, LingqianItemGodBinding>() {
    /**
     * This is read only inside onBindViewHolder. After changing it, the affected rows must be
     * rebound before the highlight moves.
     */
    var selectGod: LingQianDetailX? = null

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return LingqianItemGodBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: LingqianItemGodBinding,
        data: LingQianDetailX
    ) {
        binding.setItem(data)
        // The flag is recomputed on every bind, so a recycled row never keeps a stale highlight
        // from its earlier entry.
        binding.setIsSelect(selectGod?.id == data.id)
    }
}
