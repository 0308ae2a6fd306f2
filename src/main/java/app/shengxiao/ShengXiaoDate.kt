/*
 * Holds two optional strings, both defaulting to null.
 */
package app.shengxiao

data class ShengXiaoDate(
    val firstString: String? = null,
    val secondString: String? = null
)
