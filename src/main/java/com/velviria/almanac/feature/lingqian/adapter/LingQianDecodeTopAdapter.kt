/*
 * Shows LingQianDetailX entries as god rows and marks one as selected. It does this by comparing
 * each entry's id with selectGod, which the caller sets and which is read at bind time.
 */
package com.velviria.almanac.feature.lingqian.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.databinding.LingqianItemGodBinding
import com.velviria.almanac.feature.lingqian.bean.LingQianDetailX

class LingQianDecodeTopAdapter : BaseBindingAdapter<LingQianDetailX, LingqianItemGodBinding>() {
    /**
     * This is a plain property with no setter logic, so assigning it redraws nothing. Rows reflect
     * a new value only once they are rebound.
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
        // Matching by id rather than by reference keeps a row selected even when the list holds a
        // different instance of the same entry.
        binding.setIsSelect(selectGod?.id == data.id)
    }
}
