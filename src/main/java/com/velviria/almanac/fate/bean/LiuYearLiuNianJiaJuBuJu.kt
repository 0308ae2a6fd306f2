/*
 * Serializable record holding content and LiuYearFangXiangTu lists, string remarks and one shiYi
 * entry under a title, with every field defaulting to null.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class LiuYearLiuNianJiaJuBuJu(
    val contentList: List<LiuYearBeanDecList>? = null,
    val fangXiangTuList: List<LiuYearFangXiangTu>? = null,
    val remark: List<String>? = null,
    val shiYi: LiuYearBeanDecList? = null,
    val title: String? = null
) : Serializable
