package com.velviria.almanac.fate.event

/**
 * 运势切换通知
 */
data class FateTabChangeEvent(val index: Int)
