package com.velviria.almanac.base.bean

/** The widgets of one kind (sign), in rows of widgets. */
class WidgetListBean {
    var sign: String? = null
    var list: List<List<WidgetItemBean>>? = null
}
