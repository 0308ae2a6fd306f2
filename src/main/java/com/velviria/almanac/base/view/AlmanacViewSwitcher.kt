/*
 * Shows adapter items one at a time as a timed carousel. It holds two views from the adapter and,
 * on each tick, calls showNext, which binds the next item into the child that has just been shown.
 * A timer from Observable.interval drives the ticks. The timer is started or stopped by the
 * adapter data observer, attach and detach, and two global layout listeners that check whether the
 * view is on screen. currentPosition always holds the index that the next showNext will bind.
 */
package com.velviria.almanac.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import io.reactivex.disposables.Disposable
import oms.mmc.util.DebugConfig
import scheduler.RxSchedulers
import io.reactivex.Observable
import android.view.ViewTreeObserver
import java.util.concurrent.TimeUnit

class AlmanacViewSwitcher(context: Context, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {

    private var adapter: BaseRecyclerAdapter<*>? = null

    /**
     * Index of the item the next showNext binds. reset() sets it back to 0.
     */
    private var currentPosition = 0

    private val startDelay = 1000L
    /**
     * Read only when scheduleAutoSwitch builds the interval, so a change takes effect at the next
     * scheduling.
     */
    var intervalTime = 8000L

    /**
     * Non-null while a timer runs. InitialLayoutListener relies on this to avoid restarting a
     * running timer.
     */
    private var disposable: Disposable? = null

    /**
     * Keys are child indexes 0 and 1, so holders[displayedChild] finds the holder of the visible
     * view.
     */
    private val holders = SparseArray<RecyclerHolder>()

    private val initialLayoutListener = InitialLayoutListener(this, this)

    init {
        viewTreeObserver.addOnGlobalLayoutListener(initialLayoutListener)
    }

    private fun observeLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(ObserveLayoutListener(this, this))
    }

    /**
     * Requires a non-null adapter. The holder is stored under childCount before addView runs, so
     * the first call uses key 0 and the second uses key 1.
     */
    private fun addHolderView() {
        val holder = adapter!!.createViewHolder(this, 0)
        holders.put(childCount, holder)
        // The item view's layout params must be FrameLayout.LayoutParams or null, otherwise this
        // cast throws. Null falls back to match_parent width and wrap_content height.
        val params = holder.itemView.layoutParams as FrameLayout.LayoutParams? ?: FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(holder.itemView, params)
    }

    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        // Only full data changes (notifyDataSetChanged) reach here. Range notifications use the
        // default no-op methods.
        override fun onChanged() {
            // After the reset, the restarted timer ticks at once, so item 0 is shown again
            // straight away.
            reset()
            if (adapter!!.itemCount > 0) {
                scheduleAutoSwitch()
            } else {
                disposeTimer()
            }
        }
    }

    /**
     * The RecyclerView adapter observable throws IllegalStateException on a double register or on
     * an unregister without a register. Both cases are caught and only logged. Registering also
     * starts the timer when the adapter already has items.
     */
    private fun registerDataObserver(register: Boolean) {
        if (register) {
            adapter?.let {
                try {
                    it.registerAdapterDataObserver(adapterDataObserver)
                } catch (e: IllegalStateException) {
                    //AdapterDataObserver已经被观察，不要重复观察
                    DebugConfig.log("AlmanacViewSwitcher", "DataObserver已经注册过，不需要重复注册")
                }
                if (adapter!!.itemCount > 0) {
                    scheduleAutoSwitch()
                }
            }
        } else {
            try {
                adapter?.unregisterAdapterDataObserver(adapterDataObserver)
            } catch (e: IllegalStateException) {
                //AdapterDataObserver没有被观察过,不需要清除观察
                DebugConfig.log("AlmanacViewSwitcher", "DataObserver未注册过，无需注销")
            }
        }
    }


    private fun scheduleAutoSwitch() {
        disposeTimer()
        // The initial delay is 0, so showNext runs at once and then every intervalTime. With 8000
        // ms, ticks fall at 0 s, 8 s, 16 s and so on.
        disposable =
            Observable.interval(0L, intervalTime, TimeUnit.MILLISECONDS).compose(RxSchedulers.create<Long>())
                .subscribe({
                    showNext()
                }, {
                    DebugConfig.log("AlmanacViewSwitcher", "auto switch stopped: ${it.message}")
                })
    }

    private fun disposeTimer() {
        disposable?.dispose()
        disposable = null
    }

    /**
     * Detach removes all views and clears holders, so the two holders are rebuilt here when an
     * adapter is set.
     */
    override fun onAttachedToWindow() {
        if (adapter != null && childCount == 0) {
            addHolderView()
            addHolderView()
        }
        registerDataObserver(true)
        super.onAttachedToWindow()
        // The listener is removed before it is added, so it is never registered twice.
        viewTreeObserver.removeOnGlobalLayoutListener(initialLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(initialLayoutListener)
    }

    /**
     * Order: stop the timer, drop the listener and observer, then clear views and holders. A later
     * attach then rebuilds everything from childCount == 0.
     */
    override fun onDetachedFromWindow() {
        disposeTimer()
        viewTreeObserver.removeOnGlobalLayoutListener(initialLayoutListener)
        registerDataObserver(false)
        removeAllViews()
        super.onDetachedFromWindow()
        holders.clear()
    }

    override fun reset() {
        super.reset()
        currentPosition = 0
    }

    /**
     * The old observer is unregistered while this.adapter still points to the old adapter. Only
     * after the views are rebuilt is the observer registered on the new one, which starts the
     * timer if it has items.
     */
    fun setAdapter(adapter: BaseRecyclerAdapter<*>) {
        registerDataObserver(false)
        this.adapter = adapter
        removeAllViews()
        holders.clear()
        addHolderView()
        addHolderView()
        reset()
        registerDataObserver(true)
    }

    /**
     * Each VISIBLE call adds a one-shot ObserveLayoutListener that restarts the timer after the
     * next layout.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            observeLayout()
        }
    }

    /**
     * itemCount must be above zero, or the modulo divides by zero; the timer paths start only when
     * there are items. With 3 items, successive calls bind 0, 1, 2, 0.
     */
    override fun showNext() {
        adapter?.let {
            super.showNext()
            it.onBindViewHolder(holders[displayedChild], currentPosition)
            currentPosition = (++currentPosition) % it.itemCount
        }
    }

    override fun showPrevious() {
        adapter?.let {
            super.showPrevious()
            // The displayed item is currentPosition - 1, so the previous one is currentPosition -
            // 2, wrapped. Example: with 3 items and currentPosition 1, (-1 % 3 + 3) % 3 = 2.
            it.onBindViewHolder(holders[displayedChild], ((currentPosition - 2) % it.itemCount + it.itemCount) % it.itemCount)
            // This keeps currentPosition one ahead of the item now shown. In the example above it
            // drops to 0, which is the item after 2.
            currentPosition = if (currentPosition == 0) {
                it.itemCount - 1
            } else {
                (--currentPosition) % it.itemCount
            }
        }
    }


    /**
     * Registered while attached: the timer runs only while the switcher is shown on screen and has items.
     */
    private class InitialLayoutListener(private val owner: AlmanacViewSwitcher, private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Runs on every layout pass. The timer starts only if none is running, because restarting
         * it would trigger an immediate showNext on each layout.
         */
        override fun onGlobalLayout() {
            if (!view.isShown) {
                owner.disposeTimer()
            } else if (owner.disposable == null && (owner.adapter?.itemCount ?: 0) > 0) {
                owner.scheduleAutoSwitch()
            }
        }
    }

    /**
     * Runs once after the switcher is made visible again: restarts the timer when it has items.
     */
    private class ObserveLayoutListener(private val owner: AlmanacViewSwitcher, private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes it run only once per setVisibility(VISIBLE).
            // scheduleAutoSwitch disposes any running timer before making a new one.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (view.isShown && (owner.adapter?.itemCount ?: 0) > 0) {
                owner.scheduleAutoSwitch()
            }
        }
    }
}
