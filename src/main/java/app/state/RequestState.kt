/*
 * Immutable settings passed with a request. By default it shows no loading indicator, has no job,
 * is cancellable and has no message.
 */
package app.state

import kotlinx.coroutines.Job

class RequestState(
        /** 是否显示加载中 */
        val showLoading: Boolean = false,
        /** job对象 */
        val job: Job? = null,
        /** 是否支持取消 */
        val cancellable: Boolean = true,
        /** 加载中展示信息 */
        val message: String? = null
)
