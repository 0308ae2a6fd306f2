package com.velviria.almanac.base.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** A coroutine scope on the main thread that ends when the observed lifecycle is destroyed. */
open class BaseCoroutineScopeExt : CoroutineScope, LifecycleObserver {
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onLifeDestroy() {
        cancel()
    }
}

/** Runs [block] on the main thread within this scope. */
fun CoroutineScope.doUILaunch(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Main) { block() }
