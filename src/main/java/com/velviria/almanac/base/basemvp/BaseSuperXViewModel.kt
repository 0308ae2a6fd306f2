package com.velviria.almanac.base.basemvp

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.mvvm.BaseViewModel
import com.velviria.almanac.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference

/**
 * A view model that knows the screen it serves (set by the screen, held weakly) for the work that
 * needs an Activity: dialogs, views, sounds.
 */
open class BaseSuperXViewModel : BaseViewModel() {

    private var activityRef: WeakReference<FragmentActivity>? = null

    val activity: FragmentActivity?
        get() = activityRef?.get()

    val appCompatActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    fun setActivity(activity: FragmentActivity?) {
        activityRef = activity?.let { WeakReference(it) }
    }

    fun getStr(@StringRes res: Int): String = Utils.getApp().getString(res)

    fun doUILaunchX(block: suspend CoroutineScope.() -> Unit): Job = doUILaunch { block() }
}
