/*
 * Shows each Dream in the search results as one text line, a label string resource followed by the
 * keyword. The base adapter supplies the holder and the binding, and this class only inflates the
 * row and sets its content.
 */
package com.velviria.almanac.feature.dream.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.DreamItemSearchBinding

class DreamSearchAdapter : BaseBindingAdapter<Dream, DreamItemSearchBinding>() {

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: DreamItemSearchBinding,
        data: Dream
    ) {
        holder.apply {
            // getString comes from the RecyclerHolder in scope through apply, and the keyword is
            // appended with no separator.
            binding.content = getString(R.string.dream_label_hot).plus(data.keyword)
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        DreamItemSearchBinding.inflate(parent.layoutInflater, parent, false)

}
