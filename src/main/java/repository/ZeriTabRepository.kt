package repository

import android.content.Context
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType

/**
 * The matters the date picker offers, in groups. Ids number the matters in order from 1, so a
 * matter keeps its id whether it is looked for among the 宜 or the 忌 of a day.
 */
object ZeriTabRepository {
    private val GROUPS = listOf(
        "婚姻" to listOf("嫁娶", "纳采", "订盟", "会亲友"),
        "出行" to listOf("出行", "移徙", "入宅", "安床"),
        "工商" to listOf("开市", "交易", "立券", "纳财"),
        "建筑" to listOf("动土", "修造", "上梁", "破土"),
        "祭祀" to listOf("祭祀", "祈福", "求嗣", "安葬")
    )

    @JvmStatic
    fun getTabInfos(context: Context?, isYi: Boolean): List<ZeriTabInfo> {
        var id = 0
        return GROUPS.map { (group, matters) ->
            ZeriTabInfo(group, matters.map { ZeriType(it, ++id, isYi, false) }, isYi)
        }
    }

    /** The matters of each group, in the order of [getTabInfos]. */
    @JvmStatic
    fun groups(): List<List<String>> = GROUPS.map { it.second }

    /** The 宜 matter at [index] of group [parent], numbered as in [getTabInfos]; null outside the groups. */
    @JvmStatic
    fun getLabelData(parent: Int, index: Int): ZeriType? {
        val matters = GROUPS.getOrNull(parent)?.second ?: return null
        val name = matters.getOrNull(index) ?: return null
        val id = GROUPS.take(parent).sumOf { it.second.size } + index + 1
        return ZeriType(name, id, true, false)
    }
}
