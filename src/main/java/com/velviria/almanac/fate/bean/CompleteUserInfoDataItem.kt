package com.velviria.almanac.fate.bean

/**
 * A row of the complete-birth-info form.
 */
data class CompleteUserInfoDataItem(
    var type: String? = null,
    var module: String? = null,
    var title: String? = null,
    var bigTitle: String? = null,
    var bigSubTitle: String? = null,
    var system: Boolean = true,
    var data: List<Option>? = null,
    var current_data: Option? = null,
) {
    data class Option(var index: Int? = null, var title: String? = null)
}
