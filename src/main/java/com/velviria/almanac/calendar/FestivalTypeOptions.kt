package com.velviria.almanac.calendar

/**
 * The festival groups the calendar's festival mode can filter by; `text` is the chip label.
 */
enum class FestivalTypeOptions(val text: String) {
    ChuanTong("传统节日"),
    GuoJi("国际节日"),
    JieQi("二十四节气"),
    ChuYiShiWu("初一十五")
}
