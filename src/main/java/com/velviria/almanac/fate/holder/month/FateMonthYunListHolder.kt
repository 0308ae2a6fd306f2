/*
 * Fills the monthly fortune block, whose list content depends on whether RecordManager reports
 * bazi access. bind() pushes monthData.liuYueYunCheng into the nested ItemAdapter that
 * createBinding() installed, then either shows the lock overlay and caps the list at 250dp, or
 * hides the overlay and lets the list wrap its content. Each row derives a category key from its
 * position and uses it for the data-binding type and the title background.
 */
package com.velviria.almanac.fate.holder.month

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.LiuYueYunCheng
import com.velviria.almanac.base.bean.MonthData
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.base.ext.dpToPx
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.fate.databinding.FateAdapterMonthYunBinding
import com.velviria.almanac.fate.databinding.FateHolderMonthYunListBinding
import fate.color.FateTextHelper
import app.vip.RecordManager
import java.util.Calendar

/**
 *  流月运程块
 */
class FateMonthYunListHolder :
    ItemBinder<FateMonthYunListHolder.MonthYunItem, FateHolderMonthYunListBinding>() {

    /**
     * Both branches set the overlay visibility and the list height, because bindings are recycled.
     * Without the else branch, a card capped while locked would stay capped after access is
     * granted.
     */
    override fun bind(
        binding: FateHolderMonthYunListBinding,
        item: MonthYunItem,
        holder: RecyclerHolder,
    ) {
        val data = item.monthData
        val adapter = binding.rvBlock.adapter as ItemAdapter
        adapter.resetNotify(data.liuYueYunCheng)
        if (!RecordManager.hasBaziAccess()) {
            binding.vLockBox.visibility = View.VISIBLE
            val layoutParams = binding.rvBlock.layoutParams
            // 250dp is converted to pixels for the current display density.
            layoutParams.height = 250f.dpToPx()
            binding.rvBlock.layoutParams = layoutParams
        } else {
            binding.vLockBox.visibility = View.GONE
            val layoutParams = binding.rvBlock.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.rvBlock.layoutParams = layoutParams
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): FateHolderMonthYunListBinding {
        val binding = FateHolderMonthYunListBinding.inflate(inflater, parent, false)
        // Installed once per inflated binding; bind() casts to ItemAdapter and relies on this.
        binding.rvBlock.adapter = ItemAdapter()
        binding.rvBlock.addItemDecoration(LinearDecoration().setSizeDp(12f))
        return binding
    }

    inner class ItemAdapter :
        BaseBindingAdapter<LiuYueYunCheng, FateAdapterMonthYunBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterMonthYunBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: FateAdapterMonthYunBinding,
            data: LiuYueYunCheng,
        ) {
            // The category comes from position alone: rows 0 to 3 map to emotion, career, wealth
            // and travel, and every later row (4, 5, …) maps to health.
            val s = when (holder.layoutPosition) {
                0 -> "emotion"
                1 -> "career"
                2 -> "wealth"
                3 -> "travel"
                else -> "health"
            }
            binding.type = s
            binding.tvTitle.setBackgroundResource(FateTextHelper.getTypeBgRes(s))
            // Drops the first two characters of the title, so "ABxyz" shows as "xyz". A null title
            // leaves the text null, and a title shorter than two characters throws
            // StringIndexOutOfBoundsException.
            binding.tvTitle.text = data.title?.substring(2)
            binding.bean = data
        }
    }

    class MonthYunItem(val monthData: MonthData, val date: Calendar)

}
