package functional

/**
 * invoke takes one argument of type P1 and returns R.
 */
interface Function1<P1, R> : Function<R> {
    fun invoke(p1: P1): R
}
