/*
 * Loads one dream by id into dreamData and tracks whether its full text is unlocked. A reward ad
 * from showVideo, or a call to unlockData, sets isUnLock to true and maxLines to ALL_MAX_LINE
 * together, and getLockLines reads isUnLock to pick a line limit.
 */
package com.velviria.almanac.feature.dream.vm

import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.util.LockChecker
import com.velviria.almanac.bean.dream.Dream
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import http.HttpRequestHub
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import oms.mmc.gmad.video.GoogleInterstitialVideoLifeCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 *  DreamDetailsViewModel
 */
class DreamDetailsViewModel : LoadingViewModel() {

    /**
     * DEFAULT_MAX_LINE caps the text while it is locked; ALL_MAX_LINE, Int.MAX_VALUE, leaves the
     * line count unbounded.
     */
    companion object {
        //未解锁时的最大显示行数
        private const val DEFAULT_MAX_LINE = 3
        // 正常显示所有的行数
        private const val ALL_MAX_LINE = Int.MAX_VALUE
    }

    // 是否已经解锁全文
    val isUnLock = MutableLiveData(!LockChecker.isHideAd())
    //动态的MaxLines，默认显示所有的行数
    val maxLines = MutableLiveData(ALL_MAX_LINE)
    //解梦详情数据 LiveData
    val dreamData = MutableLiveData<Dream>()

    /**
     * Held in a field so the reward ad callback stays referenced after showVideo returns; each
     * call replaces it.
     */
    private var mRewardInterstitialVideoCallback: GoogleInterstitialVideoLifeCallback? = null

    /**
     * Reads lineCount, so the TextView must already be laid out. Unlocked gives Int.MAX_VALUE;
     * locked with 5 lines gives 3; locked with 3 or fewer lines gives 0.
     */
    fun getLockLines(tv: TextView): Int {
        return if (isUnLock.value == true) {
            ALL_MAX_LINE
        } else {
            //大于默认行三行时，才加锁
            if (tv.lineCount > DEFAULT_MAX_LINE) DEFAULT_MAX_LINE else 0
        }
    }

    fun loadData(id: String?) {
        // Sends a GET with id (empty when null) and encryption=no, then passes the decoded body to
        // handleResult along with a data consumer and an error consumer.
        doUILaunch {
            doIOResult {
                HttpParams().apply {
                    put("encryption", "no")
                    put("id", id ?: "")
                }.let { params ->
                    val request = HttpRequestHub.get<BaseBean<Dream>>(ApiClient.buildUrl(ApiClient.getFxzHost()) + "/algorithm/tool/jiemeng/info")
                    suspendCancellableCoroutine<BaseBean<Dream>> { continuation ->
                        request.params(params)
                        // The type token gives JsonConverter the full generic BaseBean<Dream>
                        // type, which erasure would otherwise lose.
                        request.converter(JsonConverter<BaseBean<Dream>>(DreamDetailsTypeToken().type))
                        val response = request.adapt().execute()
                        // 请求失败时以异常结束
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body)
                        } else {
                            // Falls back to UnknownError when there is no response or it carries
                            // no exception.
                            continuation.resumeWithException(response?.exception ?: UnknownError())
                        }
                    }
                }

            }.handleResult(dataConsumer {
                // A null description stays null; the same object, changed in place, is posted to
                // dreamData before loadingSuccess.
                it.run {
                    // 将 HTML 空格实体替换为普通空格
                    this.description = this.description?.replace("&nbsp;", " ")
                    this
                }.also { dreamData.value = it }
                loadingSuccess()
            }, pullErrorConsumer())
        }
    }

    fun showVideo(context: ComponentActivity) {

        // The callbacks are set before bindActivity and showRewardAd. Earning the reward unlocks
        // the text the same way unlockData does; a load failure starts a full-screen ad instead.
        mRewardInterstitialVideoCallback = GoogleInterstitialVideoLifeCallback(context, "REWARD_INTERSTITIAL_AD_UNIT_ID").apply {
            setDebug(true)
            var callback = this

            callback.setGetRewardCallback { rewardItem ->
                isUnLock.value = true
                maxLines.value = ALL_MAX_LINE
            }
            callback.setLoadFailCallback { errorMessage ->
                FullScreenAdView(context).apply {
                    setUpSettings("FULL_SCREEN_AD_UNIT_ID")
                    setIsAutoShow(true)
                    start()
                    setOnAdViewListener(DreamDetailsAdListener(this@DreamDetailsViewModel))
                }
            }
            context.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && mRewardInterstitialVideoCallback === callback) {
                    mRewardInterstitialVideoCallback = null
                }
            })
            callback.bindActivity(context)
            callback.showRewardAd()
        }
    }

    /**
     * Repeats the reward callback's two updates, so observers see the same unlocked state either
     * way.
     */
    fun unlockData() {
        isUnLock.value = true
        maxLines.value = ALL_MAX_LINE
    }
}
