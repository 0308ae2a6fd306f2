package scheduler

/**
 * Adds no members. All behaviour, including how the two constructor arguments are used, comes from
 * BaseScheduler.
 */
class IoMainScheduler<T> : BaseScheduler<T>(fi.a_2.b(), yh.a_2.a())
