/*
 * Describes a book record through nullable text, URL and is_vip fields plus an optional list of
 * nested entries.
 */
package com.velviria.almanac.fate.bean

data class GuJi(
    val `abstract`: String?,
    val background_image_url: String?,
    val book_name: String?,
    val default_url: String?,
    val describe: String?,
    val describe_title: String?,
    val identifier: String?,
    val is_vip: Int?,
    val items: List<Item>?
) {
    /**
     * As a nested class it is referred to as GuJi.Item outside this file; every field may be null.
     */
    data class Item(
        val content: String?,
        val des: String?,
        val title: String?
    )
}
