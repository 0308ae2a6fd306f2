/*
 * Shows festival items with check marks on the guide screen and keeps the selected festival ids in
 * currentSelectList. Each tap toggles one id and then hands the selected ids, in adapter item
 * order, to NotificationHelper.
 */
package com.velviria.almanac.main.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.databinding.MainItemGuideFestivalBinding
import com.velviria.almanac.util.NotificationHelper
import remind.FestivalItem

/**
 * 功能：
 * 1.新手引导点击状态
 */
class GuideFestivalAdapter : BaseBindingAdapter<FestivalItem, MainItemGuideFestivalBinding>() {

    /**
     * Assigning a new list redraws every row. selectItem changes the list in place instead.
     */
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
        // remove takes the id as an element to remove, not as an index, because the list holds
        // Ints.
        if (currentSelectList.contains(id)) {
            currentSelectList.remove(id)
        } else {
            currentSelectList.add(id)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return MainItemGuideFestivalBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: MainItemGuideFestivalBinding,
        data: FestivalItem
    ) {
        //文本
        binding.tvName.text = data.name
        //选中状态
        binding.ivCheck.isSelected = currentSelectList.contains(data.id)

        //点击Item
        binding.root.setOnClick {
            //如果已选一个则不执行点击事件
            if (binding.ivCheck.isSelected && currentSelectList.size <= 1) {
                // The last selected item cannot be cleared. For example, with only id 5 selected,
                // tapping 5 does nothing, so at least one festival stays chosen.
                return@setOnClick
            }
            //设置选中
            binding.ivCheck.isSelected = !binding.ivCheck.isSelected
            //处理选中
            selectItem(data.id)
            // The ids are collected by walking adapterItems, so they follow list order rather than
            // tap order.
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
