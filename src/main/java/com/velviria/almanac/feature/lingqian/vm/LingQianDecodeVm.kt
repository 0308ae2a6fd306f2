/*
 * Fetches the list of gods and the reading of one numbered lot from the app API, and exposes both
 * through LiveData for the screen. decodeLingQian is the entry point: it starts the gods request
 * and the detail request as two separate UI launches, so either LiveData may be filled first. Each
 * request runs a blocking HTTP call inside doIOResult and throws on a failed response. showVideo
 * plays a rewarded ad whose reward flips isUnLock to true, with a full-screen ad shown if the
 * rewarded ad fails to load.
 */
package com.velviria.almanac.feature.lingqian.vm

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.util.LockChecker
import com.velviria.almanac.coroutine.other.checkError
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onResult
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.lingqian.bean.LingQianData
import com.velviria.almanac.feature.lingqian.bean.LingQianDetailX
import com.velviria.almanac.feature.lingqian.bean.LingQianDetails
import com.velviria.almanac.manager.AppInfoManager
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import http.HttpRequestHub
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import oms.mmc.gmad.video.GoogleInterstitialVideoLifeCallback

class LingQianDecodeVm : LoadingViewModel() {

    /**
     * Read once, when the view model is built. After that, only the ad reward callback changes it,
     * and only ever to true.
     */
    val isUnLock = MutableLiveData(!LockChecker.isLocked())

    /**
     * 所有的神明列表
     */
    val godsList = MutableLiveData<List<LingQianDetailX>>()

    /**
     * 灵签数据
     */
    val lingqianDetails = MutableLiveData<LingQianDetails>()

    /**
     * 签的等级
     */
    val qianLevel = MutableLiveData<List<String>>()

    /**
     * 解签权益
     */
    val lingQianVipIntro = MutableLiveData<List<String>>(
        listOf(
            ToastUtils.getString(R.string.lingqian_decode_vip_intro_1),
            ToastUtils.getString(R.string.lingqian_decode_vip_intro_2),
            ToastUtils.getString(R.string.lingqian_decode_vip_intro_3),
            ToastUtils.getString(R.string.lingqian_decode_vip_intro_4)
        )
    )

    private fun loadGods() {
        doUILaunch {
            val beanIResult = doIOResult {
                val defParams = HttpParams()
                defParams.put("version", "v2")
                val type = LingQianListTypeToken().type
                val request = HttpRequestHub
                    .get<BaseBean<LingQianData>>(ApiClient.getAppApiHost() + "/lingqian/list")
                    .params(defParams)
                    .converter(JsonConverter(type))
                val execute = request.adapt().execute()
                if (execute != null && execute.isSuccessful) {
                    execute.body()
                } else {
                    // A failed or null response becomes a thrown exception: the response's own
                    // exception if it has one, otherwise UnknownError. No body is returned in that
                    // case.
                    val exception = if (execute?.exception != null) execute.exception else UnknownError()
                    throw exception!!
                }
            }
            // Gods from either the xin or the lao groups are flattened into one list, chosen by
            // AppInfoManager.isInstalledWithin(3). Groups with a null list are skipped. Null data
            // still publishes an empty list, and errors are swallowed by the empty onCheckError.
            beanIResult
                .checkError(dataConsumer { data ->
                    val list = arrayListOf<LingQianDetailX>()
                    if (AppInfoManager.isInstalledWithin(3)) {
                        data?.xin?.forEach { listBean ->
                            listBean.list?.let {
                                list.addAll(it)
                            }
                        }
                    } else {
                        data?.lao?.forEach { listBean ->
                            listBean.list?.let {
                                list.addAll(it)
                            }
                        }
                    }
                    godsList.value = list
                })?.onCheckError { }
        }
    }

    /**
     * 解签接口
     *
     * @param number 签号
     * @param type   类型
     */
    fun decodeLingQian(number: Int, type: String) {
        // The gods list is reloaded on every call, not cached. It runs independently of the detail
        // request below.
        loadGods()
        doUILaunch {
            val beanIResult = doIOResult {
                val defParams = HttpParams()
                defParams.put("draw", number)
                // The product_id parameter is added before the local val type on the next line
                // shadows the parameter, so the request sends the caller's type string.
                defParams.put("product_id", type)
                val type = LingQianDetailTypeToken().type
                val request = HttpRequestHub
                    .get<BaseBean<LingQianDetails>>(ApiClient.getAppApiHost() + "/lingqian/detail")
                    .params(defParams)
                    .converter(JsonConverter(type))
                val execute = request.adapt().execute()
                if (execute != null && execute.isSuccessful) {
                    execute.body()
                } else {
                    val exception = if (execute?.exception != null) execute.exception else UnknownError()
                    throw exception!!
                }
            }
            beanIResult.onResult(dataConsumer {
                lingqianDetails.value = it

                val qianStrArray = arrayListOf<String>()
                // The level text is split into single characters after its spaces are removed. For
                // example, "ab c" becomes "abc" and then ["a", "b", "c"]. A null property
                // publishes an empty list.
                it.property?.replace(" ", "")?.toCharArray()?.forEach { char ->
                    qianStrArray.add("$char")
                }
                qianLevel.value = qianStrArray
                // The loading state turns successful only after the detail arrives. A failure goes
                // to pullErrorConsumer instead.
                loadingSuccess()
            }, pullErrorConsumer())
        }
    }

    private var mRewardInterstitialVideoCallback: GoogleInterstitialVideoLifeCallback? = null

    fun showVideo(context: Activity) {
        // Each call builds a new callback and replaces the one stored earlier.
        mRewardInterstitialVideoCallback = GoogleInterstitialVideoLifeCallback(
            context,
            "YOUR_REWARD_INTERSTITIAL_AD_UNIT_ID"
        ).also {
            it.setDebug(true)
        }
        mRewardInterstitialVideoCallback?.apply {
            setGetRewardCallback {
                isUnLock.value = true
            }
            // Fall back to a full screen ad when the rewarded ad fails to load
            setLoadFailCallback {
                // The fallback ad starts itself and shows automatically. Its listener receives
                // this view model.
                val fullScreenAdView = FullScreenAdView(context)
                fullScreenAdView.setUpSettings("YOUR_FULL_SCREEN_AD_UNIT_ID")
                fullScreenAdView.setIsAutoShow(true)
                fullScreenAdView.start()
                fullScreenAdView.setOnAdViewListener(FullScreenAdListener(this@LingQianDecodeVm))
            }
            // The callback is bound to the activity before the rewarded ad is requested.
            bindActivity(context)
            showRewardAd()
        }
        val callback = mRewardInterstitialVideoCallback
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    if (mRewardInterstitialVideoCallback === callback) {
                        mRewardInterstitialVideoCallback = null
                    }
                }
            }
        })
    }
}
