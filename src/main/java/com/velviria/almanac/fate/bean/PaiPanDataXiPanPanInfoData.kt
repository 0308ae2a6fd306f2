/*
 * Holds one chart's results as an immutable Serializable value: pillar beans, strength labels,
 * luck-start texts, stem and branch relations and diagrams, patterns, and major and minor luck
 * periods.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

/**
 * xiaoYun is the only nullable field, so callers must handle it being absent. Every other field
 * must be supplied, though its lists may still be empty.
 */
data class PaiPanDataXiPanPanInfoData(
    /**
     * 身命胎
     */
    val shenMingTai: List<PaiPanDataCommonSiZhuBean>,

    /**
     * 四柱
     */
    val siZhu: List<PaiPanDataCommonSiZhuBean>,

    /**
     * 旺&相&休&囚&死
     */
    val wangXiangXiuQiuSi: List<String>,

    /**
     * 起大运
     */
    val qiDaYun: String,

    /**
     * 交运
     */
    val jiaoYun: String,

    /**
     * 交运警告
     */
    val jiaoYunWarn: String,

    /**
     * 天干关系
     */
    val tianGanRelation: List<String>,

    /**
     * 地支关系
     */
    val diZhiRelation: List<String>,

    /**
     * 天干图示
     */
    val tianGanTuShi: List<PaiPanDataTuShiInfoBean>,

    /**
     * 地支图示
     */
    val diZhiTuShi: List<PaiPanDataTuShiInfoBean>,

    /**
     * 格局
     */
    val geJu: List<String>,

    /**
     * 小运
     */
    val xiaoYun: List<PaiPanDataDaYunXiaoYunBean>?,

    /**
     * 命盘大运
     */
    val daYun: List<PaiPanDataDaYunXiaoYunBean>
) : Serializable
