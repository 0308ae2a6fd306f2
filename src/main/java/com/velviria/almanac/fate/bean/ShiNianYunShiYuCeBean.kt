/*
 * Combines a required title with two optional ShiNianYunShiFiveYearBean groups, and is
 * Serializable along with both of them.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class ShiNianYunShiYuCeBean(
    /* 页面标题*/
    val title: String,
    /*    历史流年信息*/
    val formerly: ShiNianYunShiFiveYearBean?,
    /*    未来流年信息*/
    val future: ShiNianYunShiFiveYearBean?,
):Serializable
