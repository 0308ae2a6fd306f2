package result

/** The outcome of a request: its data, or the exception that stopped it. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val exception: Exception) : ApiResult<Nothing>()

    val isSuccess: Boolean
        get() = this is Success
}
