/*
 * Binds MoreYunShiItem entries to icon-and-title rows and reports which one was tapped through the
 * onItemClick lambda passed in at construction.
 */
package com.velviria.almanac.fate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.MoreYunShiItem
import com.velviria.almanac.fate.databinding.FateAdapterMoreItemBinding

class MoreYunShiAdapter(
    val onItemClick: (Int) -> Unit
) :
    BaseBindingAdapter<MoreYunShiItem, FateAdapterMoreItemBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding = FateAdapterMoreItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)

    override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterMoreItemBinding, data: MoreYunShiItem) {
        // data.icon is used directly as a drawable resource id, so it must name an existing
        // resource.
        binding.ivIcon.setImageResource(data.icon)
        binding.tvName.text = data.title
        binding.root.setOnClick {
            // Passes the item's type code rather than its adapter position, so callers can act on
            // the type whatever the list order.
            onItemClick(data.type)
        }
    }
}
