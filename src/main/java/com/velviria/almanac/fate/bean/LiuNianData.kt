/*
 * Holds the year report as nullable sections: overall luck, furnishing layout, career, wealth,
 * feelings and the year's chart cells, each read with a null check.
 */
package com.velviria.almanac.fate.bean

/**
 * The year (liu nian) report.
 */
data class LiuNianData(
    val zongYun: ZongYun? = null,
    val liuNianJiaJuBuJu: JiaJuBuJu? = null,
    val shiYe: LiuNianSection? = null,
    val caiYun: LiuNianSection? = null,
    val ganQingSingle: GanQingSingle? = null,
    val ganQingBoth: GangQingBoth? = null,
    val baZiFenXi: BaZiFenXi? = null,
) {
    data class ZongYun(val title: String? = null, val dec: List<LiuNianDecXXXX>? = null)
    /**
     * remark allows null entries, and fangXiangTuList pairs a direction with its omen and star
     * text.
     */
    data class JiaJuBuJu(val title: String? = null, val remark: List<String?>? = null, val contentList: List<LiuNianContent>? = null, val fangXiangTuList: List<FangXiangTu>? = null)
    data class FangXiangTu(val jiXiong: String? = null, val fangXiang: String? = null, val xing: String? = null)
    data class BaZiFenXi(val title: String? = null, val dec: BaZiFenXiDec? = null)
    /**
     * The lists are parallel, one cell per pillar. zangGan holds a list of cells per pillar
     * because a branch can hide several stems.
     */
    data class BaZiFenXiDec(val tianGan: List<Cell>? = null, val diZhi: List<Cell>? = null, val shiShen: List<Cell>? = null, val naYin: List<Cell>? = null, val zangGan: List<List<Cell>>? = null)
    data class Cell(val value: String? = null, val color: String? = null)
    /**
     * One section type serves both shiYe and caiYun.
     */
    data class LiuNianSection(val title: String? = null, val dec: List<LiuNianDecX>? = null)
    data class GanQingSingle(val title: String? = null, val dec: List<LiuNianDecXX>? = null)
}
