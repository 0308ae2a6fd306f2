/*
 * Bundles six nullable chart sections into one Serializable value, so any section may be absent
 * and needs a null check.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class PaiPanTotalDataBean(
    val xiPan: PaiPanDataXiPanBean?,
    val daYunPan: PaiPanDaYunPanData?,
    val liuNianPan: List<PaiPanLiuNianPanSingleYearBean>?,
    val liuYue: List<PaiPanDataLiuYueOrDayItemBean>?,
    val liuRi: List<PaiPanDataLiuYueOrDayItemBean>?,
    val liuShi: List<PaiPanDataLiuYueOrDayItemBean>?
):Serializable
