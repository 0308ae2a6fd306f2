package repository

import android.content.Context
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.zeri.AuspiciousLabel
import java.util.Calendar

/**
 * The matters of the date-selection groups that suit a day, scored for one person. A matter suits
 * the day when it is among the day's 宜 and not its 忌; a day that clashes the person's zodiac
 * suits nothing. Scores: 10 for a suited matter, 20 more on a 黄道 day, 5 more when the day's
 * lucky zodiacs hold the person's.
 */
object SuggestRepository {

    @JvmStatic
    fun getSuggestions(context: Context?, day: Calendar, birthday: Calendar?): MutableList<AuspiciousLabel> {
        val data = AlmanacCalculator.getFullData(context, day)
        val animal = birthday?.let { Lunar.of(it).animal }
        if (animal != null && data.animalzc == animal) return mutableListOf()
        val yi = data.yidata.split("#").toSet()
        val ji = data.jidata.split("#").toSet()
        val list = mutableListOf<AuspiciousLabel>()
        ZeriTabRepository.groups().forEachIndexed { parent, matters ->
            matters.forEachIndexed { index, name ->
                if (name in yi && name !in ji) {
                    var score = 10
                    if (data.isHuangDao) score += 20
                    if (animal != null && data.luckyzodiac.contains(animal)) score += 5
                    val level = if (score >= 30) "大吉" else if (score >= 10) "吉" else "小吉"
                    list.add(AuspiciousLabel(day, name, score, level, parent, index))
                }
            }
        }
        list.sortByDescending { it.score }
        return list
    }
}
