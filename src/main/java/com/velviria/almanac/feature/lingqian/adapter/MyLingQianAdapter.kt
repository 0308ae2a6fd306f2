/*
 * Lists MyLingQian records, one per LingqianItemMySaveBinding row, with no selection or click
 * logic in this class.
 */
package com.velviria.almanac.feature.lingqian.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.databinding.LingqianItemMySaveBinding
import com.velviria.almanac.feature.lingqian.bean.MyLingQian

class MyLingQianAdapter : BaseBindingAdapter<MyLingQian, LingqianItemMySaveBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // The parent supplies layout params only; the row is attached by the RecyclerView.
        return LingqianItemMySaveBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: LingqianItemMySaveBinding,
        data: MyLingQian
    ) {
        // The layout reads every shown field from the data variable set here.
        binding.setData(data)
    }
}
