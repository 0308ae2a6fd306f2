/*
 * Loads the user's fude total and this page's bottom ad block, and exposes each through LiveData.
 * loadFuDe signs and sends a blocking GET inside doIOResult and wraps the result into a suspend
 * call. checkSuccess passes a successful bean to FudeSuccessConsumer, which sets userFude. Errors
 * go to pullErrorConsumer. loadPageData works like its counterpart in CaiShenViewModel but uses
 * its own position and flag.
 */
package com.velviria.almanac.torranix.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.checkSuccess
import com.velviria.almanac.coroutine.other.handleError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.torranix.bean.UserFude
import converter.TypeConverter
import http.HttpRequestHub
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.repository.dto.model.AdBlockModel
import user.UserManager

class TorraNixVm : LoadingViewModel() {

    val userFude = MutableLiveData<UserFude>()

    /** 加载用户福德总数 */
    fun loadFuDe() {
        doUILaunch {
            doIOResult {
                val userId = UserManager.getInstance().getUserId()
                // The headers are signed for GET and this exact path, so the method and path must
                // stay matched with the URL built below.
                val headers = PayHeaderBuilder.buildHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/api/v1/user/fude/total")
                val httpParams = HttpParams()
                httpParams.put("user_id", userId)

                val request = HttpRequestHub.get<BaseBean<UserFude>>("${ApiClient.getBaseUrl(ApiClient.getHost())}/api/v1/user/fude/total")
                // execute() runs synchronously inside the block, so the continuation resumes
                // before the lambda returns; no cancellation handler is registered.
                suspendCancellableCoroutine<BaseBean<UserFude>> { continuation ->
                    val type = object : TypeToken<BaseBean<UserFude?>?>() {}.type
                    request.params(httpParams)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(TypeConverter(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resumeWith(Result.success(response.body()))
                    } else {
                        // A null response fails with UnknownError; a non-successful response fails
                        // with its exception, or with UnknownError when that is null.
                        continuation.resumeWith(Result.failure(response?.exception ?: UnknownError()))
                    }
                }
            }.checkSuccess(FudeSuccessConsumer(this@TorraNixVm))?.handleError(pullErrorConsumer())
        }
    }

    val pageBottomData = MutableLiveData<AdBlockModel>()


    /**
     * 加载底部banner数据
     */
    fun loadPageData() {

        ApiClient.requestAdData("459") { adstends ->
            adstends ?: return@requestAdData
            // Starting from the current value means that when no block has the flag, the previous
            // block is posted again.
            var bottomData: AdBlockModel? = pageBottomData.value
            adstends.data.forEach {
                if (it.flag == "section_torranix") {
                    bottomData = it
                }
            }
            pageBottomData.value = bottomData
        }

    }
}
