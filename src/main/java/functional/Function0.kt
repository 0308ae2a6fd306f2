package functional

/**
 * Takes no arguments. invoke returns a value of type R.
 */
interface Function0<R> : Function<R> {
    fun invoke(): R
}
