package com.velviria.almanac.fate.bean

import java.io.Serializable

/**
 * <pre>
 *     desc   : 贵人小人亲疏的源数据
 * </pre>
 */
data class GuiRenXiaoRenQinPiBean(
    val title: String,
    val guiRen: GuiRenXiaoRenQinPiGuiRenBean,
    val xiaoRen: GuiRenXiaoRenQinPiGuiRenBean,
    val tiDian: GuiRenXiaoRenQinPiTiDianBean,
    val zongJie: CommonTitleAndDecListBean
) : Serializable
