package com.velviria.almanac.fate.bean

/**
 * One explanation entry: a title and its paragraphs; travels in fragment arguments, so it is Serializable.
 */
data class Dec(
    val title: String? = null,
    val dec: List<String>? = null,
) : java.io.Serializable
