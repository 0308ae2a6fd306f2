/*
 * Refreshes mCountTimeStr once per second with the elapsed-time text for the prop's end date while
 * the current time lies inside its start-to-end window, and clears it otherwise.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.util.DateUtil
import kotlinx.coroutines.delay
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropData

/**
 * 计时器
 *
 * @param propData 道具数据
 */
internal suspend fun BuddhaPropShopDetailVM.startCountLoop(propData: BuddhaPropData?){
    // 开始时间、结束时间
    val startTimeMill =
        DateUtil.parseToMillis(propData?.start_date, "yyyy-MM-dd HH:mm:ss")
    val endTimeMill =
        DateUtil.parseToMillis(propData?.end_date, "yyyy-MM-dd HH:mm:ss")
    // 最多执行10001次，只有在时间范围内才每秒刷新一次
    for (i in 0..10000) {
        val curTimeMill = System.currentTimeMillis()
        // A parsed start of 0 turns the countdown off; both bounds are inclusive, so a current
        // time equal to the end still shows text.
        if (startTimeMill != 0L && (curTimeMill >= startTimeMill && curTimeMill <= endTimeMill)) {
            mCountTimeStr.value = DateUtil.formatElapsed(endTimeMill)
            delay(1000)
        } else {
            // No delay is taken on this branch, so the next iteration checks the time again
            // immediately.
            mCountTimeStr.value = ""
        }
    }
}
