/*
 * Binds a daily tag row: a fixed title, the bean's tag text, and an optional quote line held in
 * the item's yiYan field. The quote row is hidden when there is no quote.
 */
package com.velviria.almanac.fate.holder.today

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateHolderDayTagBinding
import java.util.Calendar

class DayTagHolder : ItemBinder<DayTagHolder.DayTagItem, FateHolderDayTagBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderDayTagBinding {
        return FateHolderDayTagBinding.inflate(inflater, parent, false)
    }

    override fun bindData(binding: FateHolderDayTagBinding, item: DayTagItem, holder: RecyclerHolder) {
        val today = item.bean
        val context = holder.context
        binding.tvTitle.text = context.getString(R.string.fate_today_tag)
        binding.bean = today
        binding.tvToday.text = today?.tag
        // Hidden for null, empty or whitespace-only text. The text is still assigned either way,
        // so a recycled row never shows stale quote text.
        binding.llYiYan.isVisible = !item.yiYan.isNullOrBlank()
        binding.tvYiYan.text = item.yiYan
    }

    class DayTagItem(val bean: YunshiToday?, private val date: Calendar, val yiYan: String?)
}
