/*
 * Binds a daily luck row that styles the positive and negative type labels. It then shows the full
 * content or a locked, height-capped box. The lock depends on record access through RecordManager
 * and on how far the item's date is from today.
 */
package com.velviria.almanac.fate.holder.today

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.vip.RecordManager
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateHolderDayYunBinding
import fate.color.FateTextHelper
import calendar.CalendarUtils
import java.util.Calendar

class DayYunHolder : ItemBinder<DayYunHolder.DayYunItem, FateHolderDayYunBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderDayYunBinding {
        return FateHolderDayYunBinding.inflate(inflater, parent, false)
    }

    override fun bindData(binding: FateHolderDayYunBinding, item: DayYunItem, holder: RecyclerHolder) {
        val today = item.bean
        binding.tvTitle.text = holder.context.getString(R.string.fate_today_yun)
        binding.tvHaoYunLabel.text = holder.context.getString(R.string.fate_today_hao_yun)
        binding.tvMeiYunLabel.text = holder.context.getString(R.string.fate_today_mei_yun)
        binding.tvXiaoJie.text = holder.context.getString(R.string.fate_today_summary)
        binding.bean = today
        // FateTextHelper maps each type value, possibly null, to a background drawable resource.
        binding.tvHaoYun.setBackgroundResource(FateTextHelper.getTypeBgRes(today?.positiveType))
        binding.tvMeiYun.setBackgroundResource(FateTextHelper.getTypeBgRes(today?.negativeType))
        // Unlocked when access is granted or the day difference is 1 or less. For example, with no
        // access, a difference of 1 shows full content, while a difference of 2 shows the lock.
        // Both branches set visibility and height, because a recycled row would otherwise keep the
        // previous item's lock state.
        if (RecordManager.hasBaziAccess() || CalendarUtils.dayDiffFromToday(item.date) <= 1) {
            binding.vLockBox.isVisible = false
            binding.vLlBox.updateLayoutParams {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            binding.vLockBox.isVisible = true
            binding.vLlBox.updateLayoutParams {
                // The locked box height is 200dp converted to pixels, which clips the content
                // beneath the lock overlay.
                height = CalendarExt.dpToPx(200f)
            }

        }

    }
    class DayYunItem(val bean: YunshiToday?, val date: Calendar)
}
