/*
 * The explanation texts of the almanac terms, one section per term, as the explanation service
 * sends them (the keys are the terms' initials): csxh 冲煞/幸运生肖, jsxs 吉神凶煞, hdhd 黄道黑道,
 * sz 四柱, nywx 纳音五行, ebxx 二十八星宿, ts 胎神, pzbj 彭祖百忌, jcses 建除十二神, rl 日禄, ly 六曜,
 * wh 物候, jfj 金符经, yj 宜忌; and for the flying stars gyfx, gyjg, jxgj.
 */
package com.velviria.almanac.almanac.bean

import java.io.Serializable

class HuangLiExplain : Serializable {
    var csxh: Explain? = null
    var jsxs: Explain? = null
    var hdhd: Explain? = null
    var sz: Explain? = null
    var nywx: Explain? = null
    var ebxx: Explain? = null
    var ts: Explain? = null
    var pzbj: Explain? = null
    var jcses: Explain? = null
    var rl: Explain? = null
    var ly: Explain? = null
    var wh: Explain? = null
    var jfj: Explain? = null
    var yj: Explain? = null
    var gyfx: Explain? = null
    var gyjg: Explain? = null
    var jxgj: Explain? = null

    /**
     * Turns the escaped line breaks of the service text ("\n" written as two characters) into real
     * ones and trims each section.
     */
    fun parse() {
        listOf(csxh, jsxs, hdhd, sz, nywx, ebxx, ts, pzbj, jcses, rl, ly, wh, jfj, yj, gyfx, gyjg, jxgj)
            .forEach { explain ->
                explain?.content = explain?.content?.replace("\\n", "\n")?.trim()
            }
    }
}
