/*
 * The almanac texts of a day that the huangli cards and the comparison page show, read from the
 * AlmanacData that AlmanacCalculator computes: the 宜 and 忌 items, 吉神, 日禄, 物候, 胎神, 六曜,
 * 纳音, 飞星, the clash, and the solar and lunar date lines; plus small resource helpers.
 */
package com.velviria.almanac.expansion

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.ResourceUtils
import java.util.Calendar

private val LIU_YAO = arrayOf("大安", "赤口", "先胜", "友引", "先负", "佛灭")
private val LU_BRANCH = arrayOf("寅", "卯", "巳", "午", "巳", "午", "申", "酉", "亥", "子")
private val FEI_XING = arrayOf("一白", "二黑", "三碧", "四绿", "五黄", "六白", "七赤", "八白", "九紫")

/** Items of a "#"- or space-separated almanac list ("#" wins when present). */
private fun String?.almanacItems(): List<String> {
    if (this.isNullOrBlank()) return emptyList()
    return (if (contains("#")) split("#") else split(" ")).map { it.trim() }.filter { it.isNotEmpty() }
}

private fun List<String>.firstItems(count: Int): String = take(count).joinToString(" ")

/** The day's 宜 items, the first [count] of them. */
fun AlmanacData.getYi(count: Int): String = yidata.almanacItems().firstItems(count)

/** The day's 忌 items, the first [count] of them. */
fun AlmanacData.getJi(count: Int): String = jidata.almanacItems().firstItems(count)

fun AlmanacData.getYiText(count: Int): String = getYi(count)

fun AlmanacData.getJiText(count: Int): String = getJi(count)

fun AlmanacData.yiText(count: Int): String = getYi(count)

fun AlmanacData.jiText(count: Int): String = getJi(count)

/** The 宜 then the 忌 items of the day, marked. */
fun getYiJiList(data: AlmanacData): List<String> =
    data.yidata.almanacItems().map { "宜$it" } + data.jidata.almanacItems().map { "忌$it" }

val AlmanacData.isToday: Boolean
    get() {
        val now = Calendar.getInstance()
        return solarYear == now[Calendar.YEAR] && solarMonth == now[Calendar.MONTH] + 1 &&
            solarDay == now[Calendar.DAY_OF_MONTH]
    }

/** A 黄道 day. */
fun AlmanacData.isGoodDay(): Boolean = isHuangDao

fun AlmanacData.isHighlighted(): Boolean = isToday

/** The lucky gods (吉神) of the day. */
fun AlmanacData.getLuckStars(): List<String> = jishen.almanacItems()

fun AlmanacData.luckStars(): List<String> = getLuckStars()

/** 日禄: where the day stem's 禄 lies, e.g. 甲 days "寅命进禄". */
fun AlmanacData.getRiLu(): String = LU_BRANCH[cyclicalDay % 10] + "命进禄"

fun AlmanacData.getRiLuText(): String = getRiLu()

fun AlmanacData.riLuText(): String = getRiLu()

@JvmName("getRiLuTextOf")
fun getRiLuText(data: AlmanacData): String = data.getRiLu()

/** 物候 of the day's pentad. */
fun AlmanacData.getWuHo(): String = wuhouStr

fun AlmanacData.getWuHoText(): String = getWuHo()

fun AlmanacData.wuHoText(): String = getWuHo()

fun getWuHouText(data: AlmanacData): String = data.getWuHo()

/** 胎神 of the day. */
fun AlmanacData.getTaiShen(): String = taishen

fun AlmanacData.getTaiShenText(): String = getTaiShen()

fun AlmanacData.taiShenText(): String = getTaiShen()

/** 六曜 of the day. */
fun AlmanacData.getLiuYaoText(): String = LIU_YAO[((liuyao % 6) + 6) % 6]

@JvmName("getLiuYaoTextOf")
fun getLiuYaoText(data: AlmanacData): String = data.getLiuYaoText()

/** 纳音 of the day pillar. */
fun AlmanacData.getNaYinText(): String = nayinwuxingStr

fun AlmanacData.naYin(): String = getNaYinText()

@JvmName("getNaYinTextOf")
fun getNaYinText(data: AlmanacData): String = data.getNaYinText()

/** 金符经: the day's 黄道 or 黑道 god. */
fun AlmanacData.getJinFuJingText(): String = huangdaoStr

fun getJingFuJingText(data: AlmanacData): String = data.getJinFuJingText()

/** The flying stars in the centre palace of the year, month, day and hour charts. */
fun AlmanacData.getFeiXingList(): List<String> =
    (AlmanacCalculator.getYearMonthNumbers(null, lunar).map { it / 10000 % 10 } + listOfNotNull(feixing?.getOrNull(1)?.getOrNull(1)))
        .mapNotNull { FEI_XING.getOrNull(it - 1) }

/** The clash (冲) and the 煞 direction of the day. */
fun getChongList(data: AlmanacData): List<String> = listOf(
    "冲" + data.animalzcStr,
    data.animalcsnsStr.substringAfterLast(")")
)

/** The day's fortune line: its 黄道 god and 建除 officer. */
fun getFortuneText(data: AlmanacData): String = data.huangdaoStr + " " + data.jianChuStr + "日"

/** The solar date line, e.g. "2024年2月10日 星期六"; style is the caller's layout code. */
fun getSolarDateText(data: AlmanacData, style: Int): String =
    "${data.solarYear}年${data.solarMonth + 1}月${data.solarDay}日 ${data.weekCNStr}"

/** The lunar date line, e.g. "甲辰年 正月初一"; style is the caller's layout code. */
fun getLunarDateText(data: AlmanacData, style: Int): String =
    "${data.lunarYearStr} ${data.lunarMonthStr}月${data.lunarDayStr}"

/** The twelve shichen of the day. */
fun AlmanacData.getShiChenList(context: Context? = null): List<ShiChen> = AlmanacCalculator.getShiChenList(this)

@JvmName("shiChenListOf")
fun getShiChenList(data: AlmanacData, context: Context?): List<ShiChen> = AlmanacCalculator.getShiChenList(data)

/** The day's period [index] (0 = 子, 23:00-00:59), or null outside 0..11. */
fun getShiChen(data: AlmanacData, context: Context?, index: Int): ShiChen? = getShiChenList(data, context).getOrNull(index)

fun getStringArray(@ArrayRes resId: Int): Array<String> = ToastUtils.getStringArray(resId)

fun getColorStateList(resId: Int): ColorStateList? = ContextCompat.getColorStateList(ResourceUtils.context, resId)

fun @receiver:StringRes Int.resString(): String = ResourceUtils.context.getString(this)

/** The day as a Calendar (a copy of its solar date). */
fun AlmanacData.toCalendar(): Calendar = (solar.clone() as Calendar)


/** The day's twelve two-hour periods, from 子 on. */
fun shiChenList(data: com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData): List<com.velviria.almanac.base.bean.ShiChen> =
    com.velviria.almanac.base.algorithmic.AlmanacCalculator.getShiChenList(data)
