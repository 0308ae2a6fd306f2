package functional

/**
 * Declares no invoke. Only its eight parameter types set it apart.
 */
interface Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> : Function<R>
