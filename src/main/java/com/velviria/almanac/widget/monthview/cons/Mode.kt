package com.velviria.almanac.widget.monthview.cons

/**
 * How the month grid draws its days: NORMAL draws solar and lunar dates; HORSE draws the day of
 * the date info set on it with a coloured background.
 */
enum class Mode {
    NORMAL,
    HORSE
}
