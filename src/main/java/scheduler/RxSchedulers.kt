/*
 * Factory returning a new IoMainScheduler for any element type, on each call.
 */
package scheduler

object RxSchedulers {
    fun <T> create(): IoMainScheduler<T> {
        return IoMainScheduler()
    }
}
