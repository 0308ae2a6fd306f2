/*
 * Drives the course-books screen. loadCategory fetches the book categories with a GET request and
 * publishes them in bookCategoryData, then marks loading as finished. loadPageData separately
 * finds one promotional banner and stores it in moreBanner. moreBannerClick reads that stored
 * banner, so it has nothing to route until loadPageData has found one.
 */
package com.velviria.almanac.feature.course.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleError
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.feature.course.bean.BookCategoryData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import convert.JsonConverter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.repository.dto.model.AdDataModel
import http.HttpRequestHub
import module.router.ContentRouter

class CourseBooksVm : LoadingViewModel() {
    val bookCategoryData = MutableLiveData<BookCategoryData>()
    val moreBanner = MutableLiveData<AdContentModel>()
    var selectedCategoryId: String? = null;

    fun loadCategory() {
        doUILaunch {
            val error = handleResult(doIOResult {
                val params = HttpParams()
                params.put("user_id", ApiClient.getUserCenterId())
                // Headers are built from the same host, method and path as the URL, then extended
                // with ApiClient's common headers; the user id travels as a query parameter.
                val headers =
                    PayHeaderBuilder.build(ApiClient.getFxzHost(), HttpMethod.GET.toString(), "/fees/lhl/guji/category")
                headers.put(ApiClient.buildHeadersFromParams())
                val httpRequest =
                    HttpRequestHub.get<BaseBean<BookCategoryData>>(ApiClient.buildUrl(ApiClient.getFxzHost()) + "/fees/lhl/guji/category")
                // execute() runs the request synchronously, so the continuation resumes before
                // this block returns. A null or unsuccessful response resumes with its exception,
                // or with UnknownError when it carries none.
                suspendCancellableCoroutine<BaseBean<BookCategoryData>> { continuation ->
                    val type = object : TypeToken<BaseBean<BookCategoryData>>() {}.type
                    httpRequest.params(params)
                    httpRequest.headers(headers)
                    httpRequest.converter(JsonConverter<BaseBean<BookCategoryData>>(type))
                    val response = httpRequest.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.getBody())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }, dataConsumer {
                bookCategoryData.value = it
                loadingSuccess()
            })
            // A non-null value from handleResult means the request failed, and it is reported
            // through pullErrorConsumer instead of loadingSuccess.
            error?.let { handleError(it, pullErrorConsumer()) };
        }
    }

    fun loadPageData() {
        ApiClient.loadAd("334") { adData: AdDataModel? ->
            if (adData == null) return@loadAd
            // Only the first block flagged book_more that has a non-empty adList is used, and only
            // its first ad. If nothing matches or adData is null, moreBanner keeps its previous
            // value.
            for (block in adData.data) {
                if (block.flag == "book_more") {
                    if (!block.adList.isNullOrEmpty()) {
                        moreBanner.value = block.adList!![0]
                        break
                    }
                }
            }
        }
    }

    fun moreBannerClick() {
        moreBanner.value?.let {
            ContentRouter().route(Utils.getContext(), it.contentType, it.content)
        }
    }
}
