package functional

/**
 * invoke takes two arguments, in order P1 then P2, and returns R.
 */
fun interface Function2<P1, P2, R> : Function<R> {
    fun invoke(p1: P1, p2: P2): R
}
