/*
 * Runs one screen's effects and data: it fades and floats views with property animators, and it
 * plays, pauses or stops audio through a service. It also loads an ad block and the user's mission
 * stats, reports a finished session, and runs a once-per-second countdown. Results reach the
 * screen through three LiveData fields it observes. doMusic needs setActivity first, because it
 * returns silently while no Activity is held. Both mission calls build headers from the
 * environment, method and path, run the request synchronously inside a
 * suspendCancellableCoroutine, then post the result to LiveData or hand the error to the shared
 * consumer.
 */
package com.velviria.almanac.torranix.vm

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.util.ThreadUtil
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.torranix.bean.ZuoChanData
import com.velviria.almanac.torranix.util.MusicService
import convert.JsonConverter
import http.HttpRequestHub
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.util.DebugConfig
import user.UserManager
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ChanXiuViewModel : LoadingViewModel() {
    /**
     * Read only by doMusic and getActivity; setActivity(null) clears it, after which doMusic does
     * nothing.
     */
    private var activity: Activity? = null
    val pageBottomData = MutableLiveData<AdBlockModel?>()
    val zuoChanData = MutableLiveData<ZuoChanData?>()
    val isFinishZuoChan = MutableLiveData<Boolean?>()

    /**
     * 添加相关动画
     */
    fun doAlphaAnimator(animatorView: View, isClose: Boolean, listener: OnFinishListener? = null) {
        // Alpha goes 1→0 when closing and 0→1 when opening, over 500 ms. Auto-cancel stops any
        // other running ObjectAnimator on the same view and property, so quick repeated calls
        // don't stack fades.
        val animator = ObjectAnimator.ofFloat(
            animatorView, "Alpha", *
                    if (isClose) floatArrayOf(
                        1f,
                        0f
                    ) else floatArrayOf(0f, 1f)
        )
        animator.duration = 500
        animator.setAutoCancel(true)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Made visible at start so a fade-in on a GONE view can be seen.
                animatorView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // Alpha is reset to 1 after a close, so the hidden view is fully opaque when it is
                // later made visible directly; visibility alone then marks it closed.
                animatorView.alpha = 1f
                if (isClose) animatorView.visibility = View.GONE
                else animatorView.visibility = View.VISIBLE
                listener?.onFinish()
            }

            override fun onAnimationCancel(animation: Animator) {
                // The listener is also told when the fade is cancelled, for example by auto-cancel
                // from a newer fade on this view.
                listener?.onFinish()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    fun doMonkAnimator(animatorView: View) {
        val animator =
            ObjectAnimator.ofFloat(animatorView, "TranslationY", 0f, -25f, 0f, 25f, 0f)
        animator.duration = 5000 // 周期
        animator.repeatMode = ValueAnimator.INFINITE // 重复方式
        animator.repeatCount = ValueAnimator.INFINITE // 重复次数
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.setAutoCancel(true)
        animator.start()
    }

    interface OnFinishListener {
        fun onFinish()
    }

    fun doMusic(musicType: Int, rawMusic: Int) {
        val activity = this.activity ?: return
        val musicService = Intent(activity, MusicService::class.java)
        musicService.putExtra("key_music_is_loop", false)
        when (musicType) {
            0 -> musicService.putExtra("key_play_music_state", MusicService.getPauseState())
            1 -> {
                musicService.putExtra("key_play_music_state", MusicService.getPlayState())
                musicService.putExtra("key_play_music_url", "android.resource://" + activity.packageName + "/" + rawMusic)
            }
            else -> musicService.putExtra("key_play_music_state", MusicService.getStopState())
        }
        // startService can throw, for example when the app may not start services from the
        // background. The error is logged and swallowed, so the screen keeps running without
        // sound.
        try {
            activity.startService(musicService)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ex.localizedMessage?.also {
                DebugConfig.log("日志", ex.localizedMessage)
            }
        }
    }

    fun getActivity(): Activity? {
        return activity
    }


    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun loadPageData() {
        // A null model leaves pageBottomData untouched. Otherwise the last entry flagged
        // "setion_zhaocai" wins: for flags [a, setion_zhaocai, setion_zhaocai], the third entry is
        // posted. With no match, the current value is posted again unchanged.
        ApiClient.loadAdData("452") { adModel ->
            adModel ?: return@loadAdData
            var result = pageBottomData.value
            adModel.data.forEach {
                if (it.flag == "setion_zhaocai") {   // 运营模块标识
                    result = it
                }
            }
            pageBottomData.value = result
        }
    }

    /**
     * Remaining count, lowered by one each tick. It is kept between startCountTime calls unless
     * isResume replaces it.
     */
    private var mCurrentSeconds = 0L
    private var mScheduleAtFixedRate: ScheduledFuture<*>? = null

    /**
     * Does nothing for a logged-out user, so zuoChanData keeps its last value.
     */
    fun requestZuoChanData() {
        if (UserManager.getInstance().isLogin()) {
            this.doUILaunch {
                doIOResult {
                    val uid = UserManager.getInstance().getUserId()
                    val signString = PayHeaderBuilder.buildHeaders(ApiClient.getEnvironment(), HttpMethod.GET.toString(), "/mission/stat")
                    val params = HttpParams()
                    params.put("user_id", uid)
                    val request = HttpRequestHub.get<BaseBean<ZuoChanData>>(ApiClient.getBaseUrl(ApiClient.getEnvironment()) + "/mission/stat")
                    suspendCancellableCoroutine<BaseBean<ZuoChanData>> { continuation ->
                        val type = object : TypeToken<BaseBean<ZuoChanData>>() {}.type
                        request.params(params)
                        // When no headers could be built, the request is still sent without them.
                        if (signString != null) {
                            request.headers(signString)
                        }
                        request.converter(JsonConverter<BaseBean<ZuoChanData>>(type))
                        // execute() blocks until the response arrives, so the continuation is
                        // resumed before this block returns. A failed response with no exception
                        // resumes with UnknownError.
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body())
                        } else {
                            continuation.resumeWithException(response?.exception ?: UnknownError())
                        }
                    }
                }.onCheckSuccess {
                    zuoChanData.value = it.data
                }?.onCheckError(pullErrorConsumer())
            }
        }
    }

    fun requestZuoChanFinish(minute: String) {
        if (UserManager.getInstance().isLogin()) {
            this.doUILaunch {
                doIOResult {
                    val uid = UserManager.getInstance().getUserId()
                    var signString = PayHeaderBuilder.buildHeaders(ApiClient.getEnvironment(), HttpMethod.POST.toString(), "/mission/complete")
                    val params = HttpParams()
                    params.put("user_id", uid)
                    params.put("time", minute)
                    val request = HttpRequestHub.post<BaseBean<ZuoChanData>>(ApiClient.getBaseUrl(ApiClient.getEnvironment()) + "/mission/complete")
                    suspendCancellableCoroutine<BaseBean<ZuoChanData>> { continuation ->
                        val type = object : TypeToken<BaseBean<ZuoChanData>>() {}.type
                        request.params(params)
                        if (signString != null) {
                            request.headers(signString)
                        }
                        request.converter(JsonConverter<BaseBean<ZuoChanData>>(type))
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body())
                        } else {
                            continuation.resumeWithException(response?.exception ?: UnknownError())
                        }
                    }
                }.onCheckSuccess {
                    // Posts the body's httpCheck result. On error, false is posted before the
                    // shared consumer runs, so an observer always gets an outcome.
                    isFinishZuoChan.value = it.httpCheck()
                }?.onCheckError {
                    isFinishZuoChan.value = false
                    pullErrorConsumer().accept(it)
                }
            }
        }
    }

    /**
     * With isResume, the count is set to minutes. Example with 3: ticks at 1 s, 2 s and 3 s report
     * 2, 1 and 0. The fourth tick drops to -1, is clamped to 0 and cancels the task. A count
     * already at 0 reports 0 at once.
     */
    fun startCountTime(activity: Activity, isResume: Boolean, minutes: Long, onCount: (Long) -> Unit) {
        if (isResume) mCurrentSeconds = minutes
        if (mCurrentSeconds <= 0) {
            onCount(mCurrentSeconds)
        }
        // Any earlier task is cancelled first, so only one schedule lowers the shared count.
        mScheduleAtFixedRate?.cancel(true)
        mScheduleAtFixedRate = ThreadUtil.getInstance().scheduledExecutor.scheduleAtFixedRate({
            mCurrentSeconds--
            when {
                mCurrentSeconds < 0 -> {
                    mCurrentSeconds = 0
                    mScheduleAtFixedRate?.cancel(true)
                }
                else -> {
                    // Ticks run on the executor thread, so onCount is posted to the activity's UI
                    // thread.
                    ThreadUtil.runOnUiThread(activity) {
                        onCount(mCurrentSeconds)
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS)
    }

    fun stopCountTime() {
        // mCurrentSeconds is kept, so calling startCountTime again with isResume false continues
        // from the remaining count.
        mScheduleAtFixedRate?.cancel(true)
    }
}
