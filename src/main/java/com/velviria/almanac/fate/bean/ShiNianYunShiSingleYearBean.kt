/*
 * Holds the data for one year as fourteen non-null fields, so anything that builds or deserializes
 * it must supply every value. Unlike most of the other beans, none of its fields are nullable.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

/**
 * Because it implements Serializable, Java serialization of an instance also serializes the nested
 * CommonTgdzSingleItemBean lists and the string lists, so those element types must be serializable
 * too.
 */
data class ShiNianYunShiSingleYearBean(
    /**
     * 是否是大运小限
     */
    val isDaYunXiaoYun: Int,
    /**
     * 大运年份
     */
    val daYunYear: Int,
    /**
     * 所处大运岁数
     */
    val daYunAge: Int,
    /**
     * 流年年份
     */
    val liuNianYear: Int,
    /**
     * 所处流年岁数
     */
    val liuNianAge: Int,
    /**
     * 流年干支
     */
    val liuNianGanZhi: String,
    /**
     * 所处流年的天干地支
     */
    val tianGanDiZhi: List<List<CommonTgdzSingleItemBean>>,
    /**
     * 流月的天干地支
     */
    val liuYueGanZhi: List<List<CommonTgdzSingleItemBean>>,

    /**
     * 流年行运
     */
    val xingYun: List<String>,
    /**
     * 流年空亡
     */
    val kongWang: List<String>,
    /**
     * 流年的描述信息
     */
    val content: String,
    /**
     * 天干关系
     */
    val tianGanRelation: List<String>,
    /**
     * 地支关系
     */
    val diZhiRelation: List<String>,
    val dec: List<String>
):Serializable
