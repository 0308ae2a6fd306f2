package com.velviria.almanac.base.ext

/** What a request run inside a coroutine gave: the bean, or why it failed (message and code). */
class CoroutineResultBean<T>(
    val bean: T?,
    val isSuccess: Boolean,
    val msg: String? = null,
    val code: Int = 0
)
