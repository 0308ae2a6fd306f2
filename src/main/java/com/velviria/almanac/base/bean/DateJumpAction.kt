/*
 * What a tap on an already selected day of the month grid opens: an action code and its content;
 * both empty opens the almanac tab.
 */
package com.velviria.almanac.base.bean

data class DateJumpAction(
    val action: String? = null,
    val actioncontent: String? = null
)
