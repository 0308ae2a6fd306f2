/*
 * Fills each row of a LingqianItemDecodeVipIntroBinding list with one plain string, so the list of
 * strings is the whole content.
 */
package com.velviria.almanac.feature.lingqian.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.databinding.LingqianItemDecodeVipIntroBinding

class LingQianDecodeVipIntroAdapter :
    BaseBindingAdapter<String, LingqianItemDecodeVipIntroBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only for layout params.
        return LingqianItemDecodeVipIntroBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: LingqianItemDecodeVipIntroBinding,
        data: String
    ) {
        // The string goes into the layout's data variable unchanged.
        binding.setData(data);
    }
}
