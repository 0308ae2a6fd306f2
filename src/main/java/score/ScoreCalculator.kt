package score

import com.velviria.almanac.expansion.containsIgnoringSimplified
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/**
 * How good a day is for a matter (30 and up 上吉, 10 and up 中吉, below 平吉): the matter among
 * the day's yi, a huangdao day and a good jianchu officer each add 10; each jishen adds 1.
 */
object ScoreCalculator {
    /** The jianchu officers counted good for undertakings. */
    private val goodJianChu = listOf("除", "危", "定", "执", "成", "开")

    @JvmStatic
    fun calculate(data: AlmanacData, choiceName: String?): Int {
        var score = 0
        if (data.yidata.containsIgnoringSimplified(choiceName)) score += 10
        if (data.isHuangDao) score += 10
        if (goodJianChu.any { data.jianChuStr.contains(it) }) score += 10
        score += data.jishen.split('#', ' ', ',', '，', '、').count { it.isNotBlank() }
        return score
    }
}
