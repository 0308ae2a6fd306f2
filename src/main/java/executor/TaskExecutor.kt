package executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs the app's background tasks one after another on one worker thread. */
class TaskExecutor private constructor() {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "almanac-task").apply { isDaemon = true } }

    fun execute(task: Runnable) = executor.execute(task)

    companion object {
        private val instance = TaskExecutor()

        @JvmStatic
        fun getInstance(): TaskExecutor = instance
    }
}
