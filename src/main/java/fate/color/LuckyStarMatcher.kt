/*
 * Classifies a shensha name as lucky or unlucky by checking whether it appears in one of two fixed
 * name lists. Each check compares the list entries both with the name as given and with
 * AppConfig.convert of it, so either form can match.
 */
package fate.color

import config.AppConfig

object LuckyStarMatcher {
    /** The matcher itself, for callers that reach it as LuckyStarMatcher.instance. */
    val instance: LuckyStarMatcher get() = this

    /** 吉神/吉星名称集合 */
    private val GOOD_STARS = listOf(
        "天乙贵人", "天德贵人", "月德贵人", "文昌贵人",
        "福星贵人", "太极贵人", "德秀贵人", "天厨贵人", "天德合", "月德合", "禄神", "十灵日", "六秀日",
        "天赦", "天贵", "天和", "天医",
        "天权", "国印", "词馆", "驿马", "学堂",
        "红鸾", "天喜", "魁罡", "华盖", "将星",
        "\u91d1\u8207", "金神"
    )

    /** 凶煞名称集合 */
    private val BAD_STARS = listOf(
        "劫煞", "桃花", "羊刃", "丧门", "吊客", "天罗", "地网", "伤官", "飞刃", "亡神",
        "孤辰", "寡宿", "空亡", "血刃", "披麻", "天罗地网", "红艳煞", "流霞", "十恶大败",
        "元辰", "孤鸾煞", "阴差阳错", "童子煞", "勾绞煞", "天转", "地转", "八专", "九丑", "灾煞", "四废"
    )

    /** 判断名称（原样或转换后）是否为吉星 */
    fun isGoodStar(displayName: String?): Boolean {
        // any stops at the first match and returns false when nothing matches; convert is
        // evaluated again for each entry that the raw name fails to equal.
        return GOOD_STARS.any { it == displayName || AppConfig.convert(displayName) == it }
    }

    /** 判断名称（原样或转换后）是否为凶煞 */
    fun isBadStar(displayName: String?): Boolean {
        return BAD_STARS.any { it == displayName || AppConfig.convert(displayName) == it }
    }
}
