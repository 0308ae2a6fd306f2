/*
 * Binds one month's fortune chart into a list row. ItemBinder calls createBinding to inflate the
 * row and bind to fill it for each MonthChartItem. bind reads six score entries from the bean's
 * month. Each entry's title goes to a label and its score to a progress bar, and every score
 * except the first is also shown as a number. A lock overlay covers the row when RecordManager
 * reports no access. formatMonthTitle builds the header from the item's Calendar.
 */
package com.velviria.almanac.fate.holder.month

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.fate.bean.JingSuanMonthBean
import com.velviria.almanac.fate.databinding.FateHolderMonthChartBinding
import app.vip.RecordManager
import com.velviria.alg.lunar.LunarCalculator as LunarConverter
import java.util.Calendar

class MonthChartHolder : ItemBinder<MonthChartHolder.MonthChartItem, FateHolderMonthChartBinding>() {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderMonthChartBinding {
        return FateHolderMonthChartBinding.inflate(inflater, parent, false)
    }

    override fun bind(binding: FateHolderMonthChartBinding, item: MonthChartItem, holder: RecyclerHolder) {
        val bean = item.bean
        binding.bean = bean.month
        binding.tvDate.text = formatMonthTitle(item.date)

        binding.bean = bean.month
        // Scores are read by fixed position, index 0 through 5. A null month or scores list leaves
        // the label empty, but a non-null list with fewer than six entries throws.
        binding.tvTotal.text = bean.month?.scores?.get(0)?.title
        binding.tvGanQing.text = bean.month?.scores?.get(1)?.title
        binding.tvShiYe.text = bean.month?.scores?.get(2)?.title
        binding.tvCaiYun.text = bean.month?.scores?.get(3)?.title
        binding.tvChuXing.text = bean.month?.scores?.get(4)?.title
        binding.tvJianKang.text = bean.month?.scores?.get(5)?.title

        // Only the total bar animates; the other bars are set directly. A missing score becomes 0,
        // and toInt drops any fraction, so 72.9 shows as 72.
        binding.pbTotal.animateProgress((bean.month?.scores?.get(0)?.score ?: 0).toInt())
        binding.pbGanQing.setProgress(bean.month?.scores?.get(1)?.score?.toInt() ?: 0)
        binding.tvGanQingScore.setNumberText(bean.month?.scores?.get(1)?.score?.toInt() ?: 0)
        binding.pbShiYe.setProgress(bean.month?.scores?.get(2)?.score?.toInt() ?: 0)
        binding.tvShiYeScore.setNumberText(bean.month?.scores?.get(2)?.score?.toInt() ?: 0)
        binding.pbCaiYun.setProgress(bean.month?.scores?.get(3)?.score?.toInt() ?: 0)
        binding.tvCaiYunScore.setNumberText(bean.month?.scores?.get(3)?.score?.toInt() ?: 0)
        binding.pbChuXing.setProgress(bean.month?.scores?.get(4)?.score?.toInt() ?: 0)
        binding.tvChuXingScore.setNumberText(bean.month?.scores?.get(4)?.score?.toInt() ?: 0)
        binding.pbJianKang.setProgress(bean.month?.scores?.get(5)?.score?.toInt() ?: 0)
        binding.tvJianKangScore.setNumberText(bean.month?.scores?.get(5)?.score?.toInt() ?: 0)
        binding.vLockBox.visibility = if (RecordManager.instance.hasBaziAccess()) View.GONE else View.VISIBLE
    }

    /**
     * Gives the year and two-digit month of the Calendar, then " 农历" and the name of the lunar
     * month from LunarConverter. The "月" suffix is added only when that name contains 闰.
     */
    private fun formatMonthTitle(calendar: Calendar): String {
        val lunar = LunarConverter.toLunar(calendar)
        var lunarName = Lunar.getLunarMonthString(lunar.lunarMonth)
        var date = calendar.formatCalendarDate("yyyy年MM月")
        if (lunarName.contains("闰")) {
            lunarName += "月"
        }

        date += " 农历$lunarName"
        return date
    }

    class MonthChartItem(val bean: JingSuanMonthBean, val date: Calendar)
}
