package com.velviria.almanac.calendar

/**
 * The god directions the calendar's direction mode can filter by; `text` is the chip label and
 * the label shown beside the day's direction.
 */
enum class DirectionOptions(val text: String) {
    XiShen("喜神"),
    CaiShen("财神"),
    GuiShen("贵神"),
    ShengMen("生门")
}
