/*
 * Renders a list of amount options, each labelled with animal_num followed by the constructor's
 * unit, and keeps one option marked as selected.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.torranix.bean.AnimalPay
import com.velviria.almanac.torranix.databinding.SlgLayoutAnimalNumBinding

class AnimalNumAdapter(val unit: String?) : BaseBindingAdapter<AnimalPay, SlgLayoutAnimalNumBinding>() {
    /**
     * Position of the selected option, starting at the first row, and compared with layoutPosition
     * on every bind.
     */
    private var currentSelect = 0
    var currentPay: AnimalPay? = null

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SlgLayoutAnimalNumBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgLayoutAnimalNumBinding,
        data: AnimalPay
    ) {
        if (currentSelect == holder.layoutPosition) {
            // The item is recorded while its row is bound, so currentPay is set as soon as the
            // selected row is first shown, without any click.
            currentPay = data
        }
        binding.tvNum.isSelected = currentSelect == holder.layoutPosition
        binding.tvNum.text="${data.animal_num}$unit"
        binding.root.setOnClick {
            currentSelect = holder.layoutPosition
            currentPay = data
            // Rebinds every row so the old option loses its selected state and the new one gains
            // it.
            notifyDataSetChanged()
        }
    }
}
