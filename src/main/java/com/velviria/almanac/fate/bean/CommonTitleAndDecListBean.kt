package com.velviria.almanac.fate.bean

/**
 * A title with its paragraphs.
 */
data class CommonTitleAndDecListBean(
    val title: String? = null,
    val dec: List<String>? = null,
) : java.io.Serializable
