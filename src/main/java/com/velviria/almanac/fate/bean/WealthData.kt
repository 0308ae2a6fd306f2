/*
 * Groups the sections of the wealth report. Every field defaults to null, so a section the reply
 * leaves out stays null, and each level has to be checked before it is read.
 */
package com.velviria.almanac.fate.bean

/**
 * The wealth (cai fu) report.
 */
data class WealthData(
    val caiYunZongShu: WealthCaiYunZongShu? = null,
    val xianTianCaiFu: WealthXianTianCaiFu? = null,
    val renShenCaiFu: WealthRenShenCaiFu? = null,
    val caiFuGeJu: CaiFuGeJu? = null,
    val liCaiFangShi: LiCaiFangShi? = null,
) {
    data class CaiFuGeJu(val geJu: GeJu? = null, val zongShu: WealthZongShuXX? = null)
    data class GeJu(val title: String? = null, val analysis: String? = null, val level: String? = null, val levelId: Int? = null, val tag: String? = null)
    /**
     * Both ways use FangShi, so the suitable and the unsuitable investments have the same shape: a
     * title and a list of named pictures.
     */
    data class LiCaiFangShi(val title: String? = null, val shiHeFangShi: FangShi? = null, val buJianYiFangShi: FangShi? = null)
    data class FangShi(val title: String? = null, val dec: List<WealthDec>? = null)
}
