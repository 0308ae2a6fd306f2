package com.velviria.almanac.event

/** Asks the bazi chart screen to show page [tab] and, on the analysis page, sub-tab [subIndex]. */
class SwitchTabEvent(val tab: Int, val subIndex: Int)
