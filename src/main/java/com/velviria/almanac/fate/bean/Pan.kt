/*
 * Groups nullable lists with an untyped nowIndex, which callers must cast before use.
 */
package com.velviria.almanac.fate.bean

data class Pan(
    val diZhiRelation: List<String>?,
    val diZhiTuShi: List<DiZhiTuShi>?,
    val geJu: List<String>?,
    val nowIndex: Any?,
    val siZhu: List<SiZhu>?,
    val tianGanRelation: List<String>?,
    val tianGanTuShi: List<TianGanTuShi>?
)
