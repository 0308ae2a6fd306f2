package com.velviria.almanac.base.bean

/** The JSON an action (push, message, banner) carries: the module to open and its data. */
open class ActionContent {
    var modulename: String? = null
    var data: String? = null
}
