/*
 * Binds RecommendFestival entries that carry a group field; getGroupName and isGroupHeader let
 * callers tell where a new group starts. Each row reads bean.time as seconds and turns it into a
 * Calendar that drives the date line, the month and day cells and a countdown. Past festivals show
 * how many days ago with a disabled background. The rest show days remaining via
 * almanac_card_festival_diff with an enabled background.
 */
package com.velviria.almanac.almanac.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import calendar.CalendarUtils
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.RecommendFestival
import com.velviria.almanac.almanac.databinding.AlcRecommendFestivalItemBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.util.DateUtil
import java.util.Calendar
import kotlin.math.abs

class RecommendAdapter : BaseBindingAdapter<RecommendFestival, AlcRecommendFestivalItemBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        AlcRecommendFestivalItemBinding.inflate(parent.getLayoutInflater(), parent, false)

    /**
     * 获取指定位置的分组名称
     */
    fun getGroupName(position: Int): String {
        // Out-of-range positions yield an empty string instead of throwing, so isGroupHeader can
        // look one position back without a bounds check.
        if (position < 0 || position >= itemCount) return ""
        return adapterItems[position].group ?: ""
    }

    /**
     * 判断是否是新的分组头部
     */
    fun isGroupHeader(position: Int): Boolean {
        // 第一个位置一定是头部
        if (position == 0) return true
        // 当前位置的组名与前一个位置的组名不同,说明是新组的头部
        return getGroupName(position) != getGroupName(position - 1)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcRecommendFestivalItemBinding,
        bean: RecommendFestival
    ) {
        // 转换为毫秒
        val timestamp = bean.time?.toLongOrNull() ?: 0L
        // A missing or non-numeric time becomes 0 and shows the epoch date; for example,
        // 1700000000 seconds becomes 1700000000000 ms.
        val timeInMillis = timestamp * 1000
        val calendar = Calendar.getInstance().apply {
            this.timeInMillis = timeInMillis
        }
        // 显示日期
        val date = DateUtil.formatWithPattern("yyyy年MM月dd日", calendar.time)
        binding.tvDate.text = "$date（${bean.week}）"

        // 显示备注
        binding.tvRemark.text = bean.festival_remark

        // 显示月份
        binding.tvMonth.text = (calendar.get(Calendar.MONTH) + 1).toString() + "月"

        // 显示日期
        binding.tvDay.text = calendar.get(Calendar.DAY_OF_MONTH).toString()

        // 显示节日名称
        binding.tvFestival.text = bean.festival_name

        // 处理英文名称
        if (bean.festival_alisa.isNullOrBlank()) {
            binding.tvFestivalEn.visibility = View.GONE
        } else {
            binding.tvFestivalEn.visibility = View.VISIBLE
            binding.tvFestivalEn.text = bean.festival_alisa
        }

        // 处理过期时间
        if (isBeforeDate(calendar)) {
            val dayDiff = CalendarUtils.diffDays(calendar, Calendar.getInstance())
            binding.tvCountDown.text = "${abs(dayDiff)}天前"
            binding.clContent.setBackgroundResource(R.drawable.alc_festival_bg_disable)
        } else {
            binding.tvCountDown.text =
                holder.getString(R.string.almanac_card_festival_diff, abs(CalendarUtils.diffDays(Calendar.getInstance(), calendar)).toString())
            binding.clContent.setBackgroundResource(R.drawable.alc_festival_bg_enable)
        }
    }

    private fun isBeforeDate(calendar: Calendar): Boolean {
        // 获取当前日期
        val toDay = Calendar.getInstance()
        // 将 calendar 的时间设为 23:59:59
        val targetCalendar = Calendar.getInstance().apply {
            // The target is a copy, so the caller's calendar is left unchanged; the method returns
            // true only when that adjusted moment is strictly earlier than now.
            time = calendar.time
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
        }
        // 判断目标时间是否早于当前时间
        return targetCalendar.before(toDay)
    }
}
