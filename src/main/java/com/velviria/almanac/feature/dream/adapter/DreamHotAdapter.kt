/*
 * Shows each Dream in the hot list as one text line, the label string resource followed by the
 * dream's keyword. The base adapter supplies the holder and the binding, and this class only
 * inflates the row and fills its content.
 */
package com.velviria.almanac.feature.dream.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.DreamItemHotBinding

class DreamHotAdapter : BaseBindingAdapter<Dream, DreamItemHotBinding>() {

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: DreamItemHotBinding,
        data: Dream
    ) {
        holder.apply {
            // The label comes first, so the keyword is appended straight after the label text with
            // no separator added here.
            binding.content = getString(R.string.dream_label_hot).plus(data.keyword)
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        DreamItemHotBinding.inflate(parent.layoutInflater, parent, false)

}
