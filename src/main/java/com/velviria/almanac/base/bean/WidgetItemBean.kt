package com.velviria.almanac.base.bean

/** A widget the app offers: its picture, name and size (cells). */
class WidgetItemBean {
    var id: String? = null
    var img: String? = null
    var title: String? = null
    var size: Int = 0
    /** The widget kind it installs (the provider of WidgetCalendarFragment, the config screen of WidgetItemFragment). */
    var sign: String? = null

    /** JSON array of the style-rule signs this widget's config screen loads. */
    var rule_config: String? = null
}
