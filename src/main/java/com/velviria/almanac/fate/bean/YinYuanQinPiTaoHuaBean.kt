package com.velviria.almanac.fate.bean

import java.io.Serializable

/**
 * <p>
 * desc: 姻缘亲族 桃花大运
 */
data class YinYuanQinPiTaoHuaBean(
        val title: String,
        val tianGanDiZhi: List<List<CommonTgdzSingleItemBean>>?,
        val shenSha: List<List<String>>?,
        val content: List<CommonTitleAndDecListBean>?
) : Serializable
