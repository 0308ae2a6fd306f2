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
    var system: Boolean? = true,
    var data: List<Option>? = null,
    var current_data: Option? = null,
) {
    /** A row without a system flag counts as a system row. */
    val isSystem: Boolean? get() = system

    /** One choice, or the answer given: the text typed or picked, and for dates the calendar kind and whether the hour is known. */
    data class Option(
        var index: Int? = null,
        var title: String? = null,
        var text: String? = null,
        var is_solar: Int? = null,
        var is_clear_hour: Int? = null,
    )
}
