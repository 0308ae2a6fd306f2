/*
 * One folk custom note of a shichen from the omen service: what it is about (module) and its text.
 */
package com.velviria.almanac.base.bean.folklore

data class Folklore(
    val module: String? = null,
    val content: String? = null
)
