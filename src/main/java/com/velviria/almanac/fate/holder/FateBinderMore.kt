/*
 * Renders a block of "more" entries as a nested RecyclerView inside an outer list, and passes the
 * tapped entry's position to the caller's onItemClick callback. createBinding builds the inner
 * adapter and grid spacing once for each inflated binding. bindItem only swaps the data, so
 * rebinding never adds another decoration.
 */
package com.velviria.almanac.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.fate.adapter.MoreYunShiAdapter
import com.velviria.almanac.fate.bean.MoreYunShiItem
import com.velviria.almanac.fate.databinding.FateBinderMoreYunshiBinding

class FateBinderMore(
    val onItemClick: (position: Int) -> Unit
) : ItemBinder<FateBinderMore.MoreYunShiData, FateBinderMoreYunshiBinding>(){

    class MoreYunShiData(
        val items: List<MoreYunShiItem>
    )

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): FateBinderMoreYunshiBinding {
        val binding = FateBinderMoreYunshiBinding.inflate(inflater, parent, false)
        binding.rvList.adapter = MoreYunShiAdapter {
            onItemClick(it)
        }
        binding.rvList.addItemDecoration(GridDecoration().setSizeDp(10f,10f))
        return binding
    }

    /**
     * Casts back to the adapter installed in createBinding; the nullable cast skips the refresh
     * when no adapter is set.
     */
    override fun bindItem(
        binding: FateBinderMoreYunshiBinding,
        item: MoreYunShiData,
        holder: RecyclerHolder
    ) {
        (binding.rvList.adapter as MoreYunShiAdapter?)?.resetNotify(item.items)
    }

}
