package com.velviria.almanac.fate.bean

/**
 * A stem or branch relation diagram.
 */
data class PaiPanDataTuShiInfoBean(
    val title: String? = null,
    val img: String? = null,
) : java.io.Serializable
