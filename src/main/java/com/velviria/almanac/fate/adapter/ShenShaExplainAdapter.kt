/*
 * Lists SingleExplain entries by title only and returns the tapped entry to the onItemClick
 * callback, leaving any detail display to the caller.
 */
package com.velviria.almanac.fate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.bean.SingleExplain
import com.velviria.almanac.fate.databinding.FateAdapterShenshaExplainBinding

class ShenShaExplainAdapter(
    val onItemClick: (SingleExplain) -> Unit
) :
    BaseBindingAdapter<SingleExplain, FateAdapterShenshaExplainBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding = FateAdapterShenshaExplainBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)

    /**
     * The click handler is set again on every bind, so a recycled row reports the entry now bound
     * to it.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterShenshaExplainBinding, data: SingleExplain) {
        binding.tvName.text = data.title
        binding.root.setOnClick {
            onItemClick(data)
        }
    }
}
