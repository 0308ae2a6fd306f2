/*
 * Festival reminder list with two modes. Selection mode shows check marks, and sort mode shows a
 * handle that sends a row to the top. Rows can also be reordered by dragging through onItemMove.
 * Selected festival ids are kept in currentSelectList, and each toggle hands the selected ids, in
 * the current row order, to NotificationHelper.
 */
package com.velviria.almanac.main.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.databinding.MainItemRemindFestivalBinding
import com.velviria.almanac.util.NotificationHelper
import remind.FestivalItem
import java.util.Collections

/**
 * 功能：通知设置：节日关怀
 */
class RemindFestivalAdapter :
    BaseBindingAdapter<FestivalItem, MainItemRemindFestivalBinding>(), DraggableAdapter {

    //当前是否排序模式
    var isSortMode = false
        set(value) {
            // Every row is redrawn because the mode decides which of the check mark and the sort
            // handle is visible.
            field = value
            notifyDataSetChanged()
        }

    var currentSelectList: MutableList<Int> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * 切换选中状态
     * @param id 节日id
     */
    fun selectItem(id: Int) {
        // The id is removed as an element, not used as an index.
        if (currentSelectList.contains(id)) {
            currentSelectList.remove(id)
        } else {
            currentSelectList.add(id)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return MainItemRemindFestivalBinding.inflate(parent.layoutInflater, parent, false)
    }

    //排序回调
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {

        // Adjacent swaps move one item and shift the rows in between, rather than exchanging the
        // two ends. For example, moving 1 to 3 in [A,B,C,D] gives [A,C,D,B].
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
        binding: MainItemRemindFestivalBinding,
        data: FestivalItem
    ) {
        //Num
        binding.tvNum.text = "${holder.layoutPosition + 1}."
        //文本
        binding.tvName.text = data.name

        //控件显示
        binding.ivCheck.isVisible = !isSortMode
        binding.ivSort.isVisible = isSortMode

        //选中状态
        binding.ivCheck.isSelected = currentSelectList.contains(data.id)

        //置顶点击事件
        binding.ivSort.setOnClick {
            // The swap exchanges the tapped row with the first row instead of shifting. For
            // example, tapping C in [A,B,C] gives [C,B,A]. The first row itself is left unchanged.
            val fromPosition = holder.layoutPosition
            if (fromPosition >= 1) {
                Collections.swap(adapterItems, fromPosition, 0)
                notifyDataSetChanged()
            }
        }

        //点击Item
        binding.root.setOnClick {
            //如果已选一个则不执行点击事件
            if (binding.ivCheck.isSelected && currentSelectList.size <= 1) {
                // At least one festival stays selected, so tapping the only checked row is
                // ignored.
                return@setOnClick
            }
            //设置选中
            binding.ivCheck.isSelected = !binding.ivCheck.isSelected
            //处理选中
            selectItem(data.id)
            // The ids are collected in the current list order, so after sorting they are sent in
            // the sorted order.
            val sd = mutableListOf<Int>()
            adapterItems.forEach {
                if (currentSelectList.contains(it.id)) {
                    sd.add(it.id)
                }

                    NotificationHelper.setFestivalsNotify(sd)

            }

        }
    }

}
