package com.velviria.almanac.base.bean

/** The app API's reply: a status code, a message and the data. */
class BaseBean<T> {
    var code: Int? = null
    var msg: String? = null
    var data: T? = null

    /** Whether the server reports success (code 200, or 0). */
    fun httpCheck(): Boolean = code == 200 || code == 0
}
