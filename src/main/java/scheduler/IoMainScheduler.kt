/*
 * Scheduler pairing RxJava's io scheduler with Android's main-thread scheduler.
 */
package scheduler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoMainScheduler<T> : BaseScheduler<T>(Schedulers.io(), AndroidSchedulers.mainThread())
