/*
 * The view model of the fast screens: knows the activity it serves, and runs work on the main
 * thread (doUILaunch) or on the IO dispatcher (doAsync), both cancelled when it is cleared.
 */
package oms.mmc.fast.vm

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    @set:JvmName("changeActivity")
    var activity: FragmentActivity? = null

    val appCompatActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    fun setActivity(activity: FragmentActivity?) {
        this.activity = activity
    }

    fun doUILaunch(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.Main, block = block)

    fun <T> doAsync(block: suspend CoroutineScope.() -> T): Deferred<T> =
        viewModelScope.async(Dispatchers.IO, block = block)

    override fun onCleared() {
        super.onCleared()
        activity = null
    }
}
