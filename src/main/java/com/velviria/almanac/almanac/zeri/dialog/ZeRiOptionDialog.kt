/*
 * The options of the high-precision date picking: the zodiac signs a day must not clash with, and
 * the lucky hours (shichen) a day must have. The picker lists them in this order, and the result
 * filter matches by these names.
 */
package com.velviria.almanac.almanac.zeri.dialog

class ZeRiOptionDialog {
    companion object {
        @JvmField
        val zodiacNames = arrayOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

        @JvmField
        val luckHourNames = arrayOf("子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时")
    }
}
