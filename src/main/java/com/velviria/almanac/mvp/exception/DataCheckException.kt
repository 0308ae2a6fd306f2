/*
 * A response that arrived but failed its own check (status code not success): the server's message
 * and code.
 */
package com.velviria.almanac.mvp.exception

class DataCheckException(msg: String = "", val code: Int = 0) : RuntimeException(msg) {

    constructor(errorCode: Int) : this("", errorCode)

    val errorCode: Int get() = code
}
