/*
 * One shared instance owns two executors that are never shut down: a single thread that runs tasks
 * one at a time in submission order, and a cached pool that reuses idle threads for blocking I/O.
 */
package com.velviria.almanac.base.util

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Background threads: one for ordered work, a pool for I/O. */
class AppExecutors private constructor() {
    private val single: ExecutorService = Executors.newSingleThreadExecutor()
    private val io: ExecutorService = Executors.newCachedThreadPool()

    fun getExecutor(): Executor = single

    fun ioExecutor(): Executor = io

    companion object {
        private val instance = AppExecutors()

        @JvmStatic
        fun getInstance(): AppExecutors = instance
    }
}
