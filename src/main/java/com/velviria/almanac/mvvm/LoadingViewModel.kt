/*
 * Holds the loading state shared by list and detail screens: pullState for inline load and refresh
 * results, dialogState for a blocking loading dialog, and currentPage for paging. The success and
 * error methods change the current PullState in place and reassign it so observers see the change,
 * and they build a new one if the value is null. The error consumers parse a Throwable into a code
 * and a message, then feed pullError or a toast. Views attach through bindDefaultDialog or
 * observeLoadingDialog. Every update writes LiveData.value, so calls must run on the main thread.
 */
package com.velviria.almanac.mvvm

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.R
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.mvp.base.BaseMvpHelper
import com.velviria.almanac.mvp.base.LoadingDialogHelper
import com.velviria.almanac.state.LoadingState
import errors.parseError
import kotlinx.coroutines.Job
import app.state.PullState
import app.state.RequestState

open class LoadingViewModel : BaseViewModel() {

    /**
     * 下拉刷新的请求状态
     * 上拉加载、下拉刷新页面可对 [PullState] 进行不同时机的不同属性赋值
     * 在观察到pullState变化时即可获取到最新的变化
     */
    val pullState = MutableLiveData(PullState())

    /**
     * 当前请求的页码
     * 可在不同网络请求后自动适应分页递增
     */
    var currentPage: Int = 1

    /**
     * 弹窗的请求状态
     * @see showLoadingDialog
     * @see dismissLoadingDialog
     */
    val dialogState = MutableLiveData<RequestState>()

    /**
     * 显示加载弹窗
     * @param job 取消加载弹窗后的取消任务
     */
    fun showLoadingDialog(
        job: Job? = null,
        cancellable: Boolean = true,
        message: String? = null
    ) {
        // The job is passed unchanged to the view's showLoadingDialog by the observers below.
        dialogState.value = RequestState(true, job, cancellable, message)
    }

    /**
     * 结束加载弹窗
     */
    fun dismissLoadingDialog() {
        // A RequestState with showLoading false makes both observers call dismissLoadingDialog.
        dialogState.value = RequestState(false)
    }

    /**
     * 加载中
     */
    fun loading() {
        // Reassigning the same instance is what notifies observers. Fields other than state keep
        // their previous values.
        pullState.value?.run {
            state = LoadingState.LOADING
            pullState.value = this
        } ?: run {
            pullState.value = PullState().apply { state = LoadingState.LOADING }
        }
    }

    /**
     * 加载成功
     * @param isRefresh 是否为刷新
     * @param showEmpty 是否显示空视图
     * @param showRetry 是否显示重试按钮
     * @param message 反馈消息
     */
    fun pullSuccess(
        isRefresh: Boolean,
        showEmpty: Boolean,
        showRetry: Boolean,
        message: String? = "加载成功"
    ) {
        // A refresh resets to page 1 and a load-more advances one page, which matches getLoadPage.
        // With currentPage 2, getLoadPage(false) requests page 3, and success here makes
        // currentPage 3.
        if (isRefresh) currentPage = 1 else currentPage++
        pullState.value?.run {
            // Content is shown only for a refresh; a load-more success sets showContent to false.
            showContent = isRefresh
            this.showEmpty = showEmpty
            this.showRetry = showRetry
            state = LoadingState.SUCCESS
            this.message = message
            errorCode = 0
            pullState.value = this
        } ?: run {
            pullState.value = PullState().apply {
                showContent = isRefresh
                this.showEmpty = showEmpty
                this.showRetry = showRetry
                state = LoadingState.SUCCESS
                this.message = message
                errorCode = 0
            }
        }
    }

    /**
     * 加载成功（可用于列表与详情等的加载成功，通用性广）
     */
    fun loadingSuccess() {
        // Counts as a refresh, so it also resets currentPage to 1 and never shows the empty or
        // retry views.
        pullSuccess(true, false, false)
    }

    /**
     * 加载成功（更新数据与加载状态）
     * @param isRefresh 是否为刷新
     * @param showRetry 是否显示重试视图
     */
    fun pullViewSuccess(isRefresh: Boolean, showRetry: Boolean) {
        // Keeps the previous showEmpty flag, or uses false when there is no state yet.
        pullSuccess(isRefresh, pullState.value?.showEmpty ?: false, showRetry)
    }

    /**
     * 加载失败
     * @param showContent 是否显示内容视图
     * @param showEmpty 是否显示空视图
     * @param errorCode 失败错误码
     * @param error 反馈消息
     */
    fun pullError(
        showContent: Boolean,
        showEmpty: Boolean,
        errorCode: Int,
        error: String
    ) {
        // Errors leave currentPage unchanged and always clear showRetry.
        pullState.value?.run {
            this.showContent = showContent
            this.showEmpty = showEmpty
            showRetry = false
            state = LoadingState.ERROR
            this.message = error
            this.errorCode = errorCode
            pullState.value = this
        } ?: run {
            pullState.value = PullState().apply {
                this.showContent = showContent
                this.showEmpty = showEmpty
                showRetry = false
                state = LoadingState.ERROR
                this.message = error
                this.errorCode = errorCode
            }
        }
    }

    /**
     * 加载错误
     */
    fun loadingError(showContent: Boolean = false, e: Throwable? = null) {
        // Both branches set showContent to true and pass the argument on as the showEmpty flag.
        // Without a throwable, the error code is 0 and the message comes from a string resource.
        e?.run {
            pullErrorConsumer(true, showContent).accept(this)
        } ?: run {
            pullError(true, showContent, 0, ToastUtils.getString(R.string.base_status_error))
        }
    }

    /** The same for the binding fragments, which show their own loading dialog. */
    fun observeLoadingDialog(lifecycleOwner: LifecycleOwner, fragment: com.velviria.almanac.fragment.BaseBindingFragment<*>) {
        dialogState.observe(lifecycleOwner) {
            if (it.showLoading) fragment.showLoadingDialog() else fragment.dismissLoadingDialog()
        }
    }

    /**
     * 请求错误的处理消费者
     * @param showContent 是否显示内容视图
     * @param showEmpty 是否显示空视图
     */
    fun pullErrorConsumer(showContent: Boolean = true, showEmpty: Boolean = false) =
        Consumer<Throwable> {
            // parseError supplies errorCode and errorMsg, which become the pullState code and
            // message.
            it.parseError().run {
                pullError(showContent, showEmpty, errorCode, errorMsg)
            }
        }

    /**
     * 绑定请求加载弹窗
     * @param owner 组件生命周期
     * @param view 可扩展加载弹窗的视图
     */
    fun bindDefaultDialog(owner: LifecycleOwner, view: LoadingDialogHelper) {
        // dialogState starts with no value, so the view is untouched until the first show or
        // dismiss call. Delivery follows the owner's lifecycle.
        dialogState.observe(owner) {
            if (it.showLoading) {
                view.showLoadingDialog(it.job, it.cancellable, it.message)
            } else {
                view.dismissLoadingDialog()
            }
        }
    }

    /**
     * 观察加载弹窗
     * @param lifecycleOwner 组件的生命周期组件
     * @param view 协议层基类
     */
    fun observeLoadingDialog(lifecycleOwner: LifecycleOwner, view: BaseMvpHelper) {
        // Dispatches the same way as bindDefaultDialog, for views built on BaseMvpHelper.
        dialogState.observe(lifecycleOwner) {
            if (it.showLoading) {
                view.showLoadingDialog(it.job, it.cancellable, it.message)
            } else {
                view.dismissLoadingDialog()
            }
        }
    }

    /**
     * 请求错误的处理消费者
     * @param showDialog 是否结束加载弹窗
     * @param showToast 是否显示错误的Toast
     * @param next 错误消息的后续处理
     */
    //协程内正对[Throwable]进行消费操作
    fun errorConsumer(
        showDialog: Boolean = true,
        showToast: Boolean = true,
        next: (String) -> Unit = {}
    ) = Consumer<Throwable> {
        it.parseError().run {
            // When showDialog is true, the dialog is dismissed before any toast. next always runs
            // with the parsed message, even when the toast is turned off.
            if (showDialog) dismissLoadingDialog()
            if (showToast) {
                ToastUtils.show("code:${errorCode}, error:${errorMsg}")
            }
            next(errorMsg)
        }
    }

    /**
     * 获取需要加载页面
     */
    fun getLoadPage(isRefresh: Boolean): Int {
        // The page to request before pullSuccess updates currentPage: 1 for a refresh, otherwise
        // one past the last loaded page.
        return if (isRefresh) 1 else (currentPage + 1)
    }
}
