/*
 * Counts elapsed seconds on a Handler and reports the running total to one listener. One shared
 * instance is created on first access. start binds the Handler and schedules a single tick one
 * second later, stop removes a pending tick, and each tick adds the interval and passes the new
 * total to the listener.
 */
package oms.mmc.fortunetelling.independent.elrevan.util

import android.os.Handler
import android.os.Looper
import oms.mmc.util.DebugConfig

class TimerUtil {
    companion object {
        private var timerUtil: TimerUtil? = null

        val instance: TimerUtil
            get() {
                if (timerUtil == null) {
                    timerUtil = TimerUtil()
                }
                return timerUtil!!
            }
    }

    private var elapsedSeconds = 0.0
    private var intervalSeconds = 1.0
    private lateinit var handler: Handler
    private var listener: OnTimeListener? = null

    interface OnTimeListener {
        /**
         * 回调计时
         * @param elapsedSeconds 时间数
         */
        fun onTime(elapsedSeconds: Double)
    }

    private val tickRunnable = Runnable {
        tick()
    }

    fun setOnTimeListener(listener: OnTimeListener) {
        this.listener = listener
    }

    fun start(looper: Looper) {
        // The Handler keeps the Looper from the first start call, and Loopers passed to later
        // calls are not used.
        if (!::handler.isInitialized) {
            handler = Handler(looper)
        }
        handler.postDelayed(tickRunnable, 1000L)
    }

    fun stop() {
        if (::handler.isInitialized) {
            handler.removeCallbacks(tickRunnable)
        }
    }

    private fun tick() {
        // The total is not reset by stop. After two ticks with an interval of 1.0, the listener
        // receives 2.0.
        elapsedSeconds += intervalSeconds
        if (DebugConfig.enabled) {
            val log = StringBuilder().append(" ").append(elapsedSeconds)
        }
        listener?.onTime(elapsedSeconds)
    }
}
