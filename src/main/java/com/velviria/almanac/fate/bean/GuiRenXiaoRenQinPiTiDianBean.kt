package com.velviria.almanac.fate.bean

/**
 * The advice on helpful and harmful people.
 */
data class GuiRenXiaoRenQinPiTiDianBean(
    val title: String? = null,
    val dec: List<String>? = null,
) : java.io.Serializable
