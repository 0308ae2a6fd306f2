package com.velviria.almanac.fate.bean

import java.io.Serializable

/**
 *
 * desc: 姻缘亲族-婚姻预测
 */
data class YinYuanQinPiYuCeBean(
        val title: String,
        val humanImg: String?,
        val zhangXiang: String,
        val selvoVik: String,
        val shenGao: String,
        val shengXiao: String,
        val yueFen: String
) : Serializable
