package com.velviria.almanac.fate.bean

/**
 * Wealth over a lifetime: the luck-period chart and the wealth and loss dates.
 */
data class WealthRenShenCaiFu(
    val title: String? = null,
    val desc: String? = null,
    val baZiDaYun: String? = null,
    val colorBaZiPan: ColorBaZiPan? = null,
    val caiFuRiQi: WealthCaiFuRiQi? = null,
    val poCaiRiQi: WealthPoCaiRiQi? = null,
    val zongShu: WealthZongShuXX? = null,
)
