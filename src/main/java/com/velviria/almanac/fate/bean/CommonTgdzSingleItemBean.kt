package com.velviria.almanac.fate.bean

/**
 * A stem or branch cell: its character, colour and five element.
 */
data class CommonTgdzSingleItemBean(
    val value: String? = null,
    val color: String? = null,
    val wuxing: String? = null,
) : java.io.Serializable
