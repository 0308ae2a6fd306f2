package com.velviria.almanac.base.bean

/**
 * The advice of each of the twelve double hours, from zi to hai.
 */
data class NewFigure(
    val zi: List<FigureTip>? = null,
    val chou: List<FigureTip>? = null,
    val yin: List<FigureTip>? = null,
    val mao: List<FigureTip>? = null,
    val chen: List<FigureTip>? = null,
    val si: List<FigureTip>? = null,
    val wu: List<FigureTip>? = null,
    val wei: List<FigureTip>? = null,
    val shen: List<FigureTip>? = null,
    val you: List<FigureTip>? = null,
    val xu: List<FigureTip>? = null,
    val hai: List<FigureTip>? = null,
)
