/*
 * Lifecycle observer that forces a Lazy to initialize when its owner is created; the other
 * callbacks only call the default implementations and add no behaviour.
 */
package com.velviria.almanac.fate.fragment

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.Lazy

/**
 * Initializes [lazy] when the owner is created.
 */
class LauncherLifecycleObserver(private val lazy: Lazy<*>) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Reading value runs the initializer on the first read only, so a repeated onCreate gets
        // the cached value and does not build it again.
        lazy.value
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
