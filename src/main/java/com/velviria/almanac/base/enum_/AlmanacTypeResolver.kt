/*
 * Maps an action string back to its AlmanacType by testing it for equality against each listed
 * type's action value in turn.
 */
package com.velviria.almanac.base.enum_

/**
 * 根据action查找对应的AlmanacType，找不到时返回YiJi
 */
fun findByAction(action: String?): AlmanacType = when (action) {
    // Branches are tried top-down, so if two types shared an action string the one listed first
    // would win; YiJi has no branch because the else default already returns it.
    AlmanacType.ChongSha.action -> AlmanacType.ChongSha
    AlmanacType.JiShen.action -> AlmanacType.JiShen
    AlmanacType.XiongSha.action -> AlmanacType.XiongSha
    AlmanacType.HuangDao.action -> AlmanacType.HuangDao
    AlmanacType.SiZhu.action -> AlmanacType.SiZhu
    AlmanacType.XingYunShengXiao.action -> AlmanacType.XingYunShengXiao
    AlmanacType.WuXing.action -> AlmanacType.WuXing
    AlmanacType.ErShiBaXiu.action -> AlmanacType.ErShiBaXiu
    AlmanacType.TaiShen.action -> AlmanacType.TaiShen
    AlmanacType.PengZuBaiJi.action -> AlmanacType.PengZuBaiJi
    AlmanacType.ShiErShen.action -> AlmanacType.ShiErShen
    AlmanacType.WuHou.action -> AlmanacType.WuHou
    AlmanacType.RiLu.action -> AlmanacType.RiLu
    AlmanacType.LiuYao.action -> AlmanacType.LiuYao
    AlmanacType.JinFuJing.action -> AlmanacType.JinFuJing
    else -> AlmanacType.YiJi
}
