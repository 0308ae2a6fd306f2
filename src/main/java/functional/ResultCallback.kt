package functional

/**
 * A one-argument callback that Java code can invoke: invoke takes P and returns R.
 */
fun interface ResultCallback<P, R> {
    fun invoke(p: P): R
}
