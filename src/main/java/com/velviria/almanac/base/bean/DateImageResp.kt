/*
 * Pictures the month grid marks on some days: each entry's date is "yyyy-MM-dd".
 */
package com.velviria.almanac.base.bean

data class DateImageResp(
    val list: List<DateImage>? = null
) {
    data class DateImage(
        val date: String? = null,
        val img: String? = null,
        val jump: DateJumpAction? = null
    )
}
