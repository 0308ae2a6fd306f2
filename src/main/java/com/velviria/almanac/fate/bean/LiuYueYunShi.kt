/*
 * Name and content pair whose fields are both nullable and have no defaults.
 */
package com.velviria.almanac.fate.bean

data class LiuYueYunShi(
    val content: String?, //内容
    val name: String?
)
