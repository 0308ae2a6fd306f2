package com.velviria.almanac.fate.bean

/**
 * One term explanation (shensha, nayin, shishen...), passed in dialog arguments.
 */
data class SingleExplain(
    val title: String? = null,
    val dec: List<Dec>? = null,
) : java.io.Serializable
