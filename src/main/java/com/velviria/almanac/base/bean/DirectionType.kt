package com.velviria.almanac.base.bean

/** The lucky directions the almanac shows: 喜神, 财神, 生门, 阳贵, 阴贵. */
enum class DirectionType {
    Xi, Cai, Sheng, Yang, Yin
}
