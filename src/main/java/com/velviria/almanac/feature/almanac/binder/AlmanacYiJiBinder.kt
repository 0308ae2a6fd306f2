/*
 * Binds an AlmanacDetailItem into a yi/ji card with two inner lists, each showing AlmanacTextItem
 * rows through AlmanacDetailsTextBinder in its own text color. All three inner adapters are
 * created once per inflated view in createBinding, and onBindViewHolder then sets the item and
 * sends taps on the more button to the callback with the item's type.
 */
package com.velviria.almanac.feature.almanac.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.AlmanacBinderYijiBinding
import model.AlmanacDetailItem
import model.AlmanacTextItem
import oms.mmc.fast.multitype.RAdapter

/**
 * 宜忌的详细绑定器
 *
 */
class AlmanacYiJiBinder(val onClick: (j: AlmanacType) -> Unit) :
    ItemBinder<AlmanacDetailItem, AlmanacBinderYijiBinding>() {
    override fun onBindViewHolder(
        binding: AlmanacBinderYijiBinding,
        data: AlmanacDetailItem,
        holder: RecyclerHolder
    ) {
        binding.data = data
        // Set on each bind so a recycled view always reports the type of its current item.
        binding.tvMore.setOnClick { onClick(data.type) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AlmanacBinderYijiBinding {
        val binding = AlmanacBinderYijiBinding.inflate(inflater, parent, false)
        binding.apply {
            // The two lists register the same item class and binder; only the color passed in
            // differs.
            yiAdapter = RAdapter().apply {
                register(
                    AlmanacTextItem::class.java,
                    AlmanacDetailsTextBinder(Color.parseColor("#E04F4C"))
                )
            }
            jiAdapter = RAdapter().apply {
                register(
                    AlmanacTextItem::class.java,
                    AlmanacDetailsTextBinder(Color.parseColor("#01832B"))
                )
            }
            // The cast requires the root's context to be a FragmentActivity; any other context
            // throws here.
            pageAdapter = createBlockAdapter(binding.root.context as FragmentActivity, RAdapter())
        }

        return binding

    }
}
