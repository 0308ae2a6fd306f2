/*
 * The outcome of one request: its data, or the exception that stopped it.
 */
package oms.mmc.fast.vm.model

class Response<T>(val data: T?, val exception: Throwable?) {

    val isSuccess: Boolean
        get() = exception == null && data != null
}
