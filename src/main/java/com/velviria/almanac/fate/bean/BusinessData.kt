/*
 * Holds the career report as nullable nested sections, splitting the chart reading into inborn
 * five-element shares and acquired ten-god scores, alongside the helpful and harmful people.
 */
package com.velviria.almanac.fate.bean

/**
 * The career (shi ye) report: the chart reading and the helpful and harmful people.
 */
data class BusinessData(
    val baZi: BaZi? = null,
    val shiYeGuiRen: ShiYeGuiRen? = null,
) {
    data class BaZi(val title: String? = null, val shiYe: ShiYe? = null, val xianTian: XianTian? = null, val houTian: HouTian? = null)
    data class ShiYe(val title: String? = null, val dec: List<BusinessDec>? = null)
    data class XianTian(val title: String? = null, val wuXing: List<BusinessWuXing>? = null)
    data class HouTian(val title: String? = null, val baZi: HouTianBaZi? = null)
    data class HouTianBaZi(val title: String? = null, val shiShen: List<BusinessShiShen>? = null)
    data class ShiYeGuiRen(val title: String? = null, val guiRen: GuiRen? = null, val xiaoRen: GuiRen? = null)
    /**
     * One type serves both guiRen and xiaoRen, so code that renders one pictured list can render
     * the other.
     */
    data class GuiRen(val title: String? = null, val img: List<BusinessImg>? = null)
}
