/*
 * Holds a nested, read-only tree of analysis results in seven sections, each a nested data class
 * built from smaller data classes, strings or lists. Every property is nullable, so any section or
 * leaf may be absent, and readers must null-check each step down the tree. Equality, hashCode and
 * copy are generated from the constructor properties, so two trees are equal only when every
 * nested value matches.
 */
package com.velviria.almanac.fate.bean

/**
 *  描述：
 * 财运数据
 */
data class AnalyseCaiYunData(
    val caiFuGeJu: CaiFuGeJu?,
    val caiYunAnalysis: CaiYunAnalysis?,
    val caiYunZongShu: CaiYunZongShu?,
    val liCaiFangShi: LiCaiFangShi?,
    val renShenCaiFu: RenShenCaiFu?,
    val shenCaiZhiDao: ShenCaiZhiDao?,
    val xianTianCaiFu: XianTianCaiFu?
) {
    /**
     * ZongShu is shared by this class, LiCaiFangShi and RenShenCaiFu, so changing its fields
     * changes all three sections.
     */
    data class CaiFuGeJu(
        val geJu: GeJu?,
        val zongShu: ZongShu?
    )

    data class CaiYunAnalysis(
        val colorBaZiPan: ColorBaZiPan?,
        val guShuShiYi: GuShuShiYi?,
        val title: String?,
        val zuHeBaZi: ZuHeBaZi?
    )

    data class CaiYunZongShu(
        val dec: String?,
        val title: String?
    )

    data class LiCaiFangShi(
        val buJianYiFangShi: BuJianYiFangShi?,
        val shiHeFangShi: ShiHeFangShi?,
        val title: String?,
        val zongShu: ZongShu?
    )

    data class RenShenCaiFu(
        val baZiDaYun: String?,
        val caiFuRiQi: CaiFuRiQi?,
        val colorBaZiPan: ColorBaZiPan?,
        val desc: String?,
        val poCaiRiQi: PoCaiRiQi?,
        val title: String?,
        val zongShu: ZongShu?
    )

    data class ShenCaiZhiDao(
        val dec: List<String>?,
        val title: String?
    )

    data class XianTianCaiFu(
        val caiYunZhiShu: CaiYunZhiShu?,
        val colorBaZiPan: ColorBaZiPan?,
        val desc: String?,
        val poCaiZhiShu: PoCaiZhiShu?,
        val shiYi: ShiYi?,
        val title: String?
    )

    data class GeJu(
        val analysis: String?,
        val level: String?,
        val levelId: String?,
        val louCaiId: String?,
        val louCaiZhiShu: String?,
        val pianCaiYun: String?,
        val tag: String?,
        val title: String?,
        val zhengCaiYun: String?
    )

    data class ZongShu(
        val dec: String?,
        val title: String?
    )

    data class GuShuShiYi(
        val dec: List<String>?,
        val title: String?
    )

    data class ZuHeBaZi(
        val dec: String?,
        val title: String?
    )

    /**
     * Three fields are typed Any?, so their shape is not fixed here, and callers must check the
     * runtime type before using them.
     */
    data class Tgdz(
        val color: String?,
        val mark: String?,
        val subValue: Any?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    data class BuJianYiFangShi(
        val dec: List<Dec>?,
        val title: String?
    )

    data class ShiHeFangShi(
        val dec: List<Dec>?,
        val title: String?
    )

    /**
     * Dec is the element type of both BuJianYiFangShi.dec and ShiHeFangShi.dec; unlike the other
     * dec fields, which are String or List<String>, these carry img and name pairs.
     */
    data class Dec(
        val img: String?,
        val name: String?
    )

    /**
     * CaiFuRiQi and PoCaiRiQi have identical fields but remain separate types, so a value of one
     * cannot be passed where the other is expected.
     */
    data class CaiFuRiQi(
        val ageRange: String?,
        val level: List<String>?,
        val level_id: List<String>?,
        val title: String?
    )

    data class PoCaiRiQi(
        val ageRange: String?,
        val level: List<String>?,
        val level_id: List<String>?,
        val title: String?
    )

    /**
     * Here level is List<Any>? and scores is List<String>?, while PoCaiZhiShu has level as
     * List<String>? and scores as Any?, so code handling both must not assume a shared shape.
     */
    data class CaiYunZhiShu(
        val content: List<String>?,
        val desc: String?,
        val level: List<Any>?,
        val level_id: List<String>?,
        val scores: List<String>?,
        val title: String?
    )

    data class PoCaiZhiShu(
        val content: List<String>?,
        val desc: String?,
        val level: List<String>?,
        val level_id: List<String>?,
        val scores: Any?,
        val title: String?
    )

    data class ShiYi(
        val dec: List<String>?,
        val title: String?
    )
}
