/*
 * Shows each DreamCate as one text line made of its value with the category label appended. The
 * base adapter supplies the holder and the binding, and this class only inflates the row and sets
 * its content.
 */
package com.velviria.almanac.feature.dream.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.dream.DreamCate
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.DreamItemTypeBinding

class DreamTypeAdapter : BaseBindingAdapter<DreamCate, DreamItemTypeBinding>() {

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: DreamItemTypeBinding,
        data: DreamCate
    ) {
        holder.apply {
            // The order is the reverse of the Dream adapters: the category value comes first and
            // the dream_label_cate text follows it as a suffix.
            binding.content = data.value + getString(R.string.dream_label_cate)
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        DreamItemTypeBinding.inflate(parent.layoutInflater, parent, false)
}
