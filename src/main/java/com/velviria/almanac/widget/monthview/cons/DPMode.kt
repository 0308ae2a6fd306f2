package com.velviria.almanac.widget.monthview.cons

/**
 * How many days the month grid lets the user pick: one (SINGLE) or none (NONE).
 */
enum class DPMode {
    SINGLE,
    NONE
}
