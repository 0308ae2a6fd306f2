/*
 * Shows festival category codes as named rows that can be reordered by dragging through
 * onItemMove. The items are plain Ints, and their order in adapterItems is the resulting category
 * order.
 */
package com.velviria.almanac.main.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainItemSortFestivalBinding
import java.util.Collections

/**
 * 功能：通知设置：节日关怀
 */
class SortFestivalAdapter :
    BaseBindingAdapter<Int, MainItemSortFestivalBinding>(), DraggableAdapter {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return MainItemSortFestivalBinding.inflate(parent.layoutInflater, parent, false)
    }

    //排序回调
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {

        // Adjacent swaps shift the rows between the two positions. For example, moving 3 to 0 in
        // [a,b,c,d] gives [d,a,b,c].
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(adapterItems, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(adapterItems, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: MainItemSortFestivalBinding,
        data: Int
    ) {
        //文本
        binding.tvName.text = when (data) {
            // Codes 1 to 4 have their own names. Any other code, including 0 or 5, shows the
            // international festival name.
            1 -> holder.getString(R.string.app_festival_domestic)
            2 -> holder.getString(R.string.app_festival_tradition)
            3 -> holder.getString(R.string.app_festival_fo)
            4 -> holder.getString(R.string.app_festival_dao)
            else -> holder.getString(R.string.app_festival_international)
        }
    }

}
