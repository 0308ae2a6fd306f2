/*
 * Immutable holder of nullable index and text pairs; only geJuIndex is typed Any, while the other
 * indexes and shengWangRuo are Strings.
 */
package com.velviria.almanac.fate.bean

data class MgWuShen(
    val chouShenIndex: String?,
    val chouShenText: String?,
    val geJuIndex: Any?,
    val geJuText: String?,
    val jiShenIndex: String?,
    val jiShenText: String?,
    val shengWangRuo: String?,
    val xiShenIndex: String?,
    val xiShenText: String?,
    val xianShenIndex: String?,
    val xianShenText: String?,
    val yongShenIndex: String?,
    val yongShenText: String?
)
