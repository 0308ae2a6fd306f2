package com.velviria.almanac.fate.bean

/**
 * Helpful or harmful people: who they are and the readings.
 */
data class GuiRenXiaoRenQinPiGuiRenBean(
    val title: String? = null,
    val dec: List<String>? = null,
    val img: List<String>? = null,
) : java.io.Serializable
