/*
 * One tile of the user centre's menu: its icon, which also names the tile's action, and its label.
 */
package com.velviria.almanac.base.bean

data class MenuBean(
    val icon: Int,
    val text: String? = null
)
