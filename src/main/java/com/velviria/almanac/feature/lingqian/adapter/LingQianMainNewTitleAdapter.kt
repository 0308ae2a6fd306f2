/*
 * Shows the single-character strings that LingQianMainNewAdapter cuts from a group name, one
 * string per row, forming that group's title.
 */
package com.velviria.almanac.feature.lingqian.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.databinding.LingqianItemMainNewTitleBinding

class LingQianMainNewTitleAdapter : BaseBindingAdapter<String, LingqianItemMainNewTitleBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return LingqianItemMainNewTitleBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: LingqianItemMainNewTitleBinding,
        data: String
    ) {
        // Each call receives one character as a String, for example "a", and puts it in the
        // layout's name variable.
        binding.setName(data)
    }
}
