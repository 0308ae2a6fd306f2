/*
 * Inflates one folklore row per Folklore item and hands the item to the row's data binding, which
 * fills the views; view creation and holder handling come from BaseBindingAdapter.
 */
package com.velviria.almanac.almanac.shichen.adapter

import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.velviria.almanac.almanac.databinding.AlmanacItemShichenDetailsFolkloreBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.folklore.Folklore
import com.velviria.almanac.expansion.layoutInflater

class ShiChenFolkloreAdapter : BaseBindingAdapter<Folklore, AlmanacItemShichenDetailsFolkloreBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return AlmanacItemShichenDetailsFolkloreBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlmanacItemShichenDetailsFolkloreBinding,
        data: Folklore
    ) {
        // Only the data variable is set, so every displayed field comes from the layout's binding
        // expressions.
        binding.data = data
    }
}
