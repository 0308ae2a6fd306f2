/*
 * Binds LingQianDetailX entries into LingqianItemMainOldBinding rows as a flat list, one entry per
 * row. It has none of the grouping, title or click handling of LingQianMainNewAdapter.
 */
package com.velviria.almanac.feature.lingqian.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.databinding.LingqianItemMainOldBinding
import com.velviria.almanac.feature.lingqian.bean.LingQianDetailX

class LingQianMainOldAdapter : BaseBindingAdapter<LingQianDetailX, LingqianItemMainOldBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // attachToRoot is false so the RecyclerView can attach the row.
        return LingqianItemMainOldBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: LingqianItemMainOldBinding,
        data: LingQianDetailX
    ) {
        // The entry is handed whole to the layout's item variable.
        binding.setItem(data)
    }
}
