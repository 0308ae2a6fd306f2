/*
 * Base presenter that holds its view weakly and, when the view is a LifecycleOwner, detaches
 * itself on ON_DESTROY. Error consumers parse a Throwable with HttpErrorParser and pass the result
 * to the view. Data consumers check a BaseBean before passing it on. All coroutine helpers share
 * uiScope, which is bound to viewModelJob, so detachView cancels every running task, and
 * coroutines started on uiScope after that are cancelled at once.
 */
package com.velviria.almanac.mvp.base

import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.error.parse

import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.mvp.exception.DataCheckException

import result.ApiResult

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * desc   : Presenter 基类
 */
open class BasePresenter<T : BaseMvpHelper> : LifecycleEventObserver {

    /**
     * Weak so the presenter never keeps the view alive; mRootView reads null after detachView or
     * once the view is collected.
     */
    private var weakRootView: WeakReference<T>? = null
    val mRootView: T?
        get() = weakRootView?.get()


    open fun attachView(rootView: T) {
        weakRootView = WeakReference(rootView)
        (rootView as? LifecycleOwner)?.lifecycle?.apply {
            addObserver(this@BasePresenter)
        }
    }

    fun checkViewAttached() {
        if (mRootView == null) throw MvpViewNotAttachedException()
    }

    private class MvpViewNotAttachedException :
        RuntimeException("Please call IPresenter.attachView(IBaseView) before" + " requesting data to the IPresenter")


    open fun detachView() {
        weakRootView = null
        /**
         * taskClear cancels the running children first, then cancelling viewModelJob itself leaves
         * uiScope permanently unusable.
         */
        taskClear()
        viewModelJob.cancel()
    }


    fun errorConsumer(
        dismissLoadingShowToast: Boolean = true,
        showError: Boolean = true,
        next: (String) -> Unit = {}
    ): Consumer<Throwable> {
        return Consumer<Throwable> {
            val errorInfo = parse(it)
            // HttpErrorParser.parse always runs, but with no attached view nothing is shown and
            // next is never invoked.
            mRootView?.run {
                if (dismissLoadingShowToast) {
                    dismissLoadingDialog()
                }
                if (showError) {
                    showError(errorInfo.errorMsg, errorInfo.errorCode)
                }
                next.invoke(errorInfo.errorMsg)
            }
        }
    }

    fun pullErrorConsumer(
        isFirst: Boolean = true,
        showError: Boolean = true,
        dismissLoadingShowToast: Boolean = true,
        next: (String) -> Unit = {}
    ): Consumer<Throwable> {
        return Consumer<Throwable> {
            val errorInfo = parse(it)
            mRootView?.run {
                if (dismissLoadingShowToast) {
                    dismissLoadingDialog()
                }
                if (showError) {
                    showError(errorInfo.errorMsg, errorInfo.errorCode)
                }
                // Called after the dialog and error handling and before next, with the same parsed
                // message and code.
                pullError(isFirst, errorInfo.errorMsg, errorInfo.errorCode)
                next.invoke(errorInfo.errorMsg)
            }
        }
    }

    fun <B> baseConsumer(
        next: (BaseBean<B>) -> Unit
    ): Consumer<BaseBean<B>> {
        return Consumer<BaseBean<B>> {
            // A failed httpCheck throws DataCheckException with code 1006 and the bean's msg, or
            // an empty string when msg is null, out of accept, so next is skipped.
            if (!it.httpCheck()) {
                throw DataCheckException(
                    it.msg ?: "", 1006
                )
            }
            next.invoke(it)
        }
    }

    fun <B> checkConsumer(
        checkDataNull: Boolean = false,
        next: (B) -> Unit
    ): Consumer<BaseBean<B>> {
        return Consumer<BaseBean<B>> {
            // With checkDataNull false, null data reaches next unchecked.
            if (checkDataNull && it.data == null) {
                throw DataCheckException(
                    it.msg ?: "data为null", 1006
                )
            }
            next.invoke(it.data as B)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy(source)
            }
            else -> {}
        }
    }

    open fun onDestroy(owner: LifecycleOwner) {
        detachView()
    }

    private val viewModelJob = Job()
    /**
     * viewModelJob is a plain Job, so one failing child cancels it and every sibling launched
     * here.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    fun doUILaunch(
        block: suspend CoroutineScope.(CoroutineContext) -> Unit
    ): Job =
        uiScope.launch(Dispatchers.Main) {
            // block receives the launched coroutine's own context.
            block.invoke(this, coroutineContext)
        }

    suspend fun <T> doIOAsync(block: suspend CoroutineScope.() -> T): Deferred<T> =
        uiScope.async(context = Dispatchers.IO, block = block)

    suspend fun <T> doIOAwait(block: suspend CoroutineScope.() -> T): T =
        withContext(uiScope.coroutineContext + Dispatchers.IO, block)

    suspend fun <T> doIOResult(block: suspend CoroutineScope.() -> T): ApiResult<T> {
        return try {
            ApiResult.Success(data = doChildIO(block))
        } catch (e: Exception) {
            ApiResult.Error(exception = e)
        }
    }
    suspend fun <T> doResult(block: suspend () -> T): ApiResult<T> {
        return try {
            ApiResult.Success(data = block())
        } catch (e: Exception) {
            ApiResult.Error(exception = e)
        }
    }

    suspend fun <T> doIOLaunch(
        doIOBlock: suspend CoroutineScope.() -> T,
        doUIBlock: ((T) -> Unit)? = null
    ): Job {
        val job = uiScope.launch(Dispatchers.IO) {
            val doIOBlockData = doIOBlock.invoke(this)
            withContext(Dispatchers.Main) {
                // If doUIBlock is null, the IO result is dropped after the switch to Main.
                doUIBlock?.invoke(doIOBlockData)
            }
        }
        return job
    }

    suspend fun <T> doChildIO(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.IO, block)

    fun taskClear() {
        // Unlike detachView, this keeps viewModelJob active, so the scope can still launch new
        // work afterwards.
        uiScope.coroutineContext.cancelChildren()
    }
}
