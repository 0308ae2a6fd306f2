/*
 * Binds a month's good and bad luck summary into a list row. The MonthData is handed to the
 * data-binding layout. The two luck labels get backgrounds chosen by their type. As in the other
 * month rows, the row is locked and limited in height when RecordManager reports no access.
 */
package com.velviria.almanac.fate.holder.month

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.MonthData
import com.velviria.almanac.base.ext.dpToPx
import com.velviria.almanac.fate.databinding.FateHolderMonthYunBinding
import app.vip.RecordManager
import fate.color.FateTextHelper
import java.util.Calendar

class MonthYunHolder : ItemBinder<MonthYunHolder.MonthYunItem, FateHolderMonthYunBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderMonthYunBinding {
        return FateHolderMonthYunBinding.inflate(inflater, parent, false)
    }

    override fun bind(binding: FateHolderMonthYunBinding, item: MonthYunItem, holder: RecyclerHolder) {
        val data = item.data
        binding.bean = data
        // FateTextHelper maps positiveType and negativeType to a background resource, so the label
        // colour follows the data.
        binding.tvHaoYun.setBackgroundResource(FateTextHelper.getTypeBgRes(data.positiveType))
        binding.tvMeiYun.setBackgroundResource(FateTextHelper.getTypeBgRes(data.negativeType))

        // Both branches reset the lock visibility and content height, because a reused row may
        // carry the opposite state. The locked height is 200dp; the unlocked height wraps its
        // content.
        if (!RecordManager.instance.hasBaziAccess()) {
            binding.vLockBox.visibility = View.VISIBLE
            val layoutParams = binding.vContent.layoutParams
            layoutParams.height = dpToPx(200f)
            binding.vContent.layoutParams = layoutParams
        } else {
            binding.vLockBox.visibility = View.GONE
            val layoutParams = binding.vContent.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.vContent.layoutParams = layoutParams
        }
    }

    class MonthYunItem(val data: MonthData, private val date: Calendar)
}
