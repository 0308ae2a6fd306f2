/*
 * Shows each ShenShaExplain as a row with a name, four selectable markers and a description, and
 * hands the whole item to onItemClick when the row is tapped.
 */
package com.velviria.almanac.fate.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.ext.joinWithSeparator
import com.velviria.almanac.fate.bean.ShenShaExplain
import com.velviria.almanac.fate.databinding.FateAdapterXingshenAnalysisBinding

class ShenShaAdapter(
    val onItemClick: (ShenShaExplain) -> Unit
) :
    BaseBindingAdapter<ShenShaExplain, FateAdapterXingshenAnalysisBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        FateAdapterXingshenAnalysisBinding.inflate(parent.layoutInflater, parent, false)

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: FateAdapterXingshenAnalysisBinding,
        data: ShenShaExplain
    ) {
        binding.tvName.text = data.value
        // Indexes 0 to 3 of exist drive tvYear, tvMonth, tvDay and tvHour, in that order, and a
        // null list leaves all four unselected.
        binding.tvYear.isSelected = data.exist?.get(0) ?: false
        binding.tvMonth.isSelected = data.exist?.get(1) ?: false
        binding.tvDay.isSelected = data.exist?.get(2) ?: false
        binding.tvHour.isSelected = data.exist?.get(3) ?: false
        // Only the first entry of explain.dec is shown, with its dec passed to joinWithSeparator
        // using a newline, and a null at any step sets the text to null.
        binding.tvDesc.text = data.explain?.dec?.get(0)?.dec?.joinWithSeparator("\n")
        binding.root.setOnClick {
            onItemClick(data)
        }
    }
}
