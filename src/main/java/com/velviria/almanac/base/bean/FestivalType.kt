/*
 * Defines the festival categories, each with display text, a status code and a flag string, plus
 * lookups by status or text and a colour for each type.
 */
package com.velviria.almanac.base.bean

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Status values run from "-1" to "9" and are unique, so a status lookup matches at most one entry.
 */
enum class FestivalType(val text: String, val status: String, val flag: String) {
    // 推荐
    Recommend("推荐", "-1", "festival_recommend"),
    // 我的节日订阅
    MySubscribed("我的节日订阅", "0", "festival_my_subscribed"),
    // 初一十五
    ChuYiShiWu("初一十五", "1", "festival_chuyishiwu"),
    // 传统节日
    ChuanTong("传统节日", "2", "festival_chuantong"),
    // 斋日
    FastDay("斋日", "3", "festival_fastday"),
    // 二十四节气
    JieQi("二十四节气", "4", "festival_jieqi"),
    // 神佛诞辰
    QianQiu("神佛诞辰", "5", "festival_qianqiudanchen"),
    // 国际节日
    GuoJI("国际节日", "6", "festival_guoji"),
    // 麒麟日
    QinLin("麒麟日", "7", "festival_kirin"),
    // 凤凰日
    FengHuang("凤凰日", "8", "festival_phoenix"),
    // 国内节日
    Native("国内节日", "9", "festival_native")
}

/**
 * Five types have their own colour; every other type, and a null receiver, gets the shared
 * fallback colour.
 */
@ColorInt
fun FestivalType?.getFestivalTypeColor(): Int = when (this) {
    FestivalType.JieQi -> Color.parseColor("#4FAEAB")
    FestivalType.FastDay -> Color.parseColor("#D55232")
    FestivalType.ChuanTong -> Color.parseColor("#F9B145")
    FestivalType.ChuYiShiWu -> Color.parseColor("#557BD4")
    FestivalType.GuoJI -> Color.parseColor("#439B5F")
    else -> Color.parseColor("#F77C2F")
}

/** The same colour, called with the type as argument. */
@ColorInt
@JvmName("festivalTypeColorOf")
fun getFestivalTypeColor(type: FestivalType?): Int = type.getFestivalTypeColor()

/**
 * Example: "9" returns Native, while null or an unknown code such as "42" falls back to Recommend.
 */
fun String?.getFestivalTypeForStatus(): FestivalType =
    FestivalType.values().find { it.status == this } ?: FestivalType.Recommend

/**
 * Unlike the status lookup, a text with no exact match returns null instead of a default.
 */
fun String?.getFestivalTypeForText(): FestivalType? =
    FestivalType.values().find { it.text == this }
