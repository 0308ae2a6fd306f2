/*
 * Gives view models a coroutine scope on the main dispatcher, backed by a SupervisorJob, plus
 * helpers that run blocks on IO and either launch them, await them or wrap them in ApiResult. It
 * also builds Consumer callbacks that check a BaseBean and turn a bad one into DataCheckException
 * with code 1006. onCleared cancels the shared job, so any work started through uiScope stops with
 * the view model.
 */
package com.velviria.almanac.mvvm

import android.util.SparseArray
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.mvp.exception.DataCheckException
import result.ApiResult
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oms.mmc.util.CryptoUtil

/**
 * desc   : ViewModel 基类
 *        : 说明：提供协程调度（UI / IO）的辅助方法，以及网络返回数据的校验与解密
 */
open class BaseViewModel : ViewModel() {
    /**
     * Being a SupervisorJob, one failed child does not cancel its siblings or the scope.
     */
    private val viewModelJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    private val cacheJob = SparseArray<WeakReference<Job>>()

    /**
     * A null data field throws, and a null msg becomes an empty string, so next only ever gets
     * non-null data.
     */
    fun <B> dataConsumer(next: (B) -> Unit) =
        Consumer<BaseBean<B>> {
            if (it.data == null) {
                throw DataCheckException(it.msg ?: "", 1006)
            }
            next(it.data!!)
        }

    // 解密返回数据并解析为 T，解密结果为空或解析失败时抛出 DataCheckException
    inline fun <reified T> decryptData(baseData: BaseBean<String>): T {
        val decryptData = CryptoUtil.解密坐标(baseData.data)
        var data: T? = null
        if (decryptData?.isNotEmpty() == true) {
            try {
                // T is reified in this inline function, so the TypeToken keeps the caller's full
                // generic type for Gson.
                val type = object : TypeToken<T>() {}.type
                data = Gson().fromJson<T>(decryptData, type)
            } catch (e: Exception) {
            }
        }
        if (data == null) {
            throw DataCheckException(baseData.msg ?: "", 1006)
        }
        return data
    }


    fun <T> doIOLaunch(
        doIOBlock: suspend CoroutineScope.() -> T): Job {
        return uiScope.launch(Dispatchers.IO) {
            doIOBlock()
        }
    }

    fun doUILaunch(
        block: suspend CoroutineScope.(CoroutineContext) -> Unit): Job {
        return uiScope.launch(Dispatchers.Main) {
            // The block gets its own coroutineContext as its argument, besides the scope as
            // receiver.
            block.invoke(this, coroutineContext)
        }
    }

    suspend fun <T> doIOResult(block: suspend CoroutineScope.() -> T):
        ApiResult<T> {
        return try {
            // A null result from the block is turned into a NullPointerException, so it comes back
            // as ApiResult.Error.
            ApiResult.Success(
                data = doChildIO(block) ?: throw NullPointerException())
        } catch (e: Exception) {
            ApiResult.Error(exception = e)
        }
    }

    suspend fun <T> doResult(block: suspend () -> T):
        ApiResult<T> {
        return try {
            ApiResult.Success(data = block.invoke())
        } catch (e: Exception) {
            ApiResult.Error(exception = e)
        }
    }

    fun <B> httpCheckConsumer(changeError: Boolean = false, next: (B) -> Unit) = Consumer<BaseBean<B>> {
        // A bean with a null code skips the check; only a code that fails httpCheck throws.
        if (it.code != null && !it.httpCheck()) {
            throw DataCheckException(it.msg ?: "", 1006)
        }
        if (changeError) {
            dataConsumer<B> { data ->
                next(data)
            }.accept(it)
        } else {
            // Without changeError, data is cast unchecked and may reach next as null.
            @Suppress("UNCHECKED_CAST")
            next(it.data as B)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // After this, uiScope cannot start new work.
        viewModelJob.cancel()
    }

    suspend fun <T> doIOAwait(block: suspend CoroutineScope.() -> T) =
        withContext(uiScope.coroutineContext + Dispatchers.IO) {
            return@withContext block()
        }

    suspend fun <T> doIOAsync(
        block: suspend CoroutineScope.() -> T): Deferred<T> {
        return uiScope.async(Dispatchers.IO) {
            block()
        }
    }

    suspend fun <T> doChildIO(block: suspend CoroutineScope.() -> T) =
        withContext(Dispatchers.IO) {
            return@withContext block()
        }

    suspend fun <T> doIOAsyncAndAwaitX(
                                                      block: suspend CoroutineScope.() -> T): T {
        // Like doIOAwait, the block is parented to viewModelJob rather than to the caller's job.
        return uiScope.async(Dispatchers.IO) {
            block()
        }.await()
    }


    fun taskClear() {
        // Cancels the running tasks; uiScope stays usable for the next load.
        uiScope.coroutineContext.cancelChildren()
    }
}
