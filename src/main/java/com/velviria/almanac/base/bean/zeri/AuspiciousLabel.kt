/*
 * One matter suggested for a day on the calendar's suggestion card: its name, a score with the
 * score's word, and where the matter sits in the date-selection groups (group, then position).
 */
package com.velviria.almanac.base.bean.zeri

import java.util.Calendar

data class AuspiciousLabel(
    val calendar: Calendar,
    val name: String,
    val score: Int,
    val scoreLevel: String,
    val labelParentIndex: Int,
    val labelIndex: Int
)
