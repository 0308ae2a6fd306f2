package zeri

import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType

/**
 * The matters the zeri card offers, by group (1 marriage, 2 daily life, 3 building, 4 business,
 * 5 worship) and number. A matter is looked for among a day's 宜; marriage matters concern two people.
 */
object ZeriTypeFactory {

    private val NAMES = mapOf(
        5 to "裁衣", 6 to "出行", 13 to "嫁娶", 14 to "交易", 18 to "置产", 21 to "开市", 22 to "立券",
        27 to "纳财", 28 to "订盟", 33 to "祈福", 40 to "赴任", 42 to "剃头", 47 to "修造", 48 to "入宅",
        49 to "移徙", 55 to "求职"
    )

    @JvmStatic
    fun create(group: Int, id: Int): ZeriType = ZeriType(NAMES[id] ?: "", id, true, group == 1)
}
