package http

/**
 * The answer of a backend request: onSuccess with the parsed body or onError, then onComplete.
 */
interface RequestCallback<T> {
    fun onSuccess(data: T?)

    fun onError(error: RequestError?)

    fun onComplete()
}
