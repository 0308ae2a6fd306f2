/*
 * Binds an AlmanacDetailItem to a card whose inner list shows AlmanacTextItem rows and whose page
 * area gets a block adapter. The inner adapters are built once per inflated view in createBinding,
 * while onBindViewHolder only sets the new item and rewires the more button to report that item's
 * type.
 */
package com.velviria.almanac.feature.almanac.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.AlmanacBinderDetailsBinding
import model.AlmanacDetailItem
import model.AlmanacTextItem
import oms.mmc.fast.multitype.RAdapter

/**
 * 通用的详细信息的绑定器
 *
 */
class AlmanacDetailsBinder(val onClick: (type: AlmanacType) -> Unit) :
    ItemBinder<AlmanacDetailItem, AlmanacBinderDetailsBinding>() {
    override fun onBindViewHolder(
        binding: AlmanacBinderDetailsBinding,
        data: AlmanacDetailItem,
        holder: RecyclerHolder
    ) {
        binding.data = data
        // The listener is set again on every bind so a recycled view reports the type of the item
        // now bound, not an earlier one.
        binding.tvMore.setOnClick { onClick(data.type) }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderDetailsBinding {
        val binding = AlmanacBinderDetailsBinding.inflate(inflater, parent, false)
        binding.apply {
            adapter = RAdapter().apply {
                register(AlmanacTextItem::class.java, AlmanacDetailsTextBinder())
            }
            // The root's context must be a FragmentActivity, or this cast throws.
            pageAdapter = createBlockAdapter(binding.root.context as FragmentActivity, RAdapter())
        }
        return binding
    }
}
