/*
 * Handling an ApiResult in two steps: the success step hands the data to a consumer and returns the
 * failure (the request's exception, or what the consumer threw), null when all went well; the error
 * step hands such a failure to its consumer. The request helpers run a block on the IO dispatcher
 * and wrap its outcome in an ApiResult.
 *
 *   doIOResult { ... }.onCheckSuccess { data -> ... }?.onCheckError(pullErrorConsumer())
 */
package com.velviria.almanac.coroutine.other

import androidx.core.util.Consumer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.ApiResult

// ---- requests

/** Runs block on the IO dispatcher; a null result or an exception becomes ApiResult.Error. */
suspend fun <T> safeRequest(block: suspend CoroutineScope.() -> T?): ApiResult<T> = try {
    ApiResult.Success(data = withContext(Dispatchers.IO, block) ?: throw NullPointerException())
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ApiResult.Error(exception = e)
}

suspend fun <T> requestResult(block: suspend CoroutineScope.() -> T?): ApiResult<T> = safeRequest(block)

suspend fun <T> awaitResult(block: suspend CoroutineScope.() -> T?): ApiResult<T> = safeRequest(block)

// ---- success step

fun <T> ApiResult<T>.onCheckSuccess(consumer: Consumer<T>): Throwable? = when (this) {
    is ApiResult.Success -> try {
        consumer.accept(data)
        null
    } catch (e: Exception) {
        e
    }
    is ApiResult.Error -> exception
}

fun <T> ApiResult<T>.checkSuccess(consumer: Consumer<T>): Throwable? = onCheckSuccess(consumer)
fun <T> ApiResult<T>.onSuccess(consumer: Consumer<T>): Throwable? = onCheckSuccess(consumer)
fun <T> ApiResult<T>.onData(consumer: Consumer<T>): Throwable? = onCheckSuccess(consumer)
fun <T> ApiResult<T>.onResult(consumer: Consumer<T>): Throwable? = onCheckSuccess(consumer)
fun <T> ApiResult<T>.consumeResult(consumer: Consumer<T>): Throwable? = onCheckSuccess(consumer)
fun <T> ApiResult<T>.consumeData(consumer: Consumer<T>): Throwable? = onCheckSuccess(consumer)
fun <T> ApiResult<T>.handleResult(consumer: Consumer<T>): Throwable? = onCheckSuccess(consumer)
fun <T> ApiResult<T>.checkError(consumer: Consumer<T>): Throwable? = onCheckSuccess(consumer)
fun <T> ApiResult<T>.dispatchResult(consumer: Consumer<T>): Throwable? = onCheckSuccess(consumer)
fun <T> ApiResult<T>.observeResult(consumer: Consumer<T>): Throwable? = onCheckSuccess(consumer)

@JvmName("handleResultOf")
fun <T> handleResult(result: ApiResult<T>, consumer: Consumer<T>): Throwable? = result.onCheckSuccess(consumer)
@JvmName("checkErrorOf")
fun <T> checkError(result: ApiResult<T>, consumer: Consumer<T>): Throwable? = result.onCheckSuccess(consumer)
@JvmName("consumeDataOf")
fun <T> consumeData(result: ApiResult<T>, consumer: Consumer<T>): Throwable? = result.onCheckSuccess(consumer)
@JvmName("checkSuccessOf")
fun <T> checkSuccess(result: ApiResult<T>, consumer: Consumer<T>): Throwable? = result.onCheckSuccess(consumer)

/** Both steps at once. */
fun <T> ApiResult<T>.handleResultWithError(consumer: Consumer<T>, error: Consumer<Throwable>) {
    onCheckSuccess(consumer)?.let { error.accept(it) }
}

/** Both steps at once, as handleResult(success, error): a failure goes to error. */
fun <T> ApiResult<T>.handleResult(consumer: Consumer<T>, error: Consumer<Throwable>) = handleResultWithError(consumer, error)

fun <T> ApiResult<T>.onResult(consumer: Consumer<T>, error: Consumer<Throwable>) = handleResultWithError(consumer, error)

@JvmName("handleResultWithErrorOf")
fun <T> handleResult(result: ApiResult<T>, consumer: Consumer<T>, error: Consumer<Throwable>) = result.handleResultWithError(consumer, error)

// ---- error step

fun Throwable.onCheckError(consumer: Consumer<Throwable>) = consumer.accept(this)
fun Throwable.handleError(consumer: Consumer<Throwable>) = consumer.accept(this)
fun Throwable.onError(consumer: Consumer<Throwable>) = consumer.accept(this)
fun Throwable.onFail(consumer: Consumer<Throwable>) = consumer.accept(this)
fun Throwable.consumeError(consumer: Consumer<Throwable>) = consumer.accept(this)
fun Throwable.checkError(consumer: Consumer<Throwable>) = consumer.accept(this)
fun Throwable.stateFailed(consumer: Consumer<Throwable>) = consumer.accept(this)
fun Throwable.dispatchError(consumer: Consumer<Throwable>) = consumer.accept(this)
fun Throwable.observe(consumer: Consumer<Throwable>) = consumer.accept(this)

@JvmName("handleErrorOf")
fun handleError(error: Throwable, consumer: Consumer<Throwable>) = consumer.accept(error)
@JvmName("consumeErrorOf")
fun consumeError(error: Throwable, consumer: Consumer<Throwable>) = consumer.accept(error)
