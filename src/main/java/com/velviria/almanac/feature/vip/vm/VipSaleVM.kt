/*
 * Loads the VIP sales page and tracks the user's choices. loadData fetches the home data off the
 * main thread with signed headers, picks a default weal and product, publishes the data and marks
 * loading done. Only after that does it fetch the page's ad blocks into pageItems. goVipPay later
 * starts the purchase of whichever product is selected.
 */
package com.velviria.almanac.feature.vip.vm

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams

import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.vip.bean.VipIntroData
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.feature.vip.bean.VipWeal
import com.velviria.almanac.mvvm.LoadingViewModel

import convert.JsonConverter
import http.HttpRequestHub
import app.vip.VipManager

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import oms.mmc.repository.dto.model.AdBlockModel

class VipSaleVM : LoadingViewModel() {
    val vipSaleData = MutableLiveData<VipIntroData>()
    val selectWeal = MutableLiveData<VipWeal>()
    val selectProduct = MutableLiveData<VipProduct>()

    /**
     * Product list from the last successful load; it stays null until then.
     */
    var pay_point: List<VipProduct>? = null
    val pageItems = MutableLiveData<MutableList<AdBlockModel>>()

    fun goVipPay(activity: Activity) {
        // Stops with a toast when no product is selected or its pay_point is null or empty.
        if (selectProduct.value?.pay_point.isNullOrEmpty()) {
            ToastUtils.showToast(ToastUtils.getString(R.string.vip_sale_product_not_select))
            return
        }
        VipManager.buyVipProduct(activity, selectProduct.value?.pay_point)
    }

    fun loadData() {
        doUILaunch {
            val result = doIOResult {
                val params = HttpParams()
                val header = PayHeaderBuilder.buildHeaders(
                    ApiClient.getFxzHost(),
                    HttpMethod.GET.toString(),
                    "/fees/lhl/vip/home"
                )
                // Adds the common parameter headers to the signed header, which is built for the
                // same host and path as the request URL.
                header.put(ApiClient.buildHeadersFromParams())
                val request = HttpRequestHub.get<BaseBean<VipIntroData>>(
                    ApiClient.getApi(ApiClient.getFxzHost()) + "/fees/lhl/vip/home"
                )
                suspendCancellableCoroutine<BaseBean<VipIntroData>> { continuation ->
                    val type = object : TypeToken<BaseBean<VipIntroData>>() {}.type
                    request.params(params)
                    request.headers(header)
                    request.converter(JsonConverter(type))
                    // The request runs synchronously, so the continuation resumes exactly once. It
                    // resumes with the body, or with an UnknownError when the response is null or
                    // carries no exception.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }

            // The selections are set before vipSaleData, so its observers already see them.
            handleResult(result, dataConsumer {
                pay_point = it.pay_point
                if (!it.weal_list.isNullOrEmpty()) {
                    selectWeal.value = it.weal_list[0]
                }
                // When several products are forever, the last one is selected. When none is,
                // selectProduct keeps its previous value.
                it.pay_point?.forEach { item ->
                    //默认选择永久有效
                    if (item.isForever()) {
                        selectProduct.value = item
                    }
                }
                vipSaleData.value = it

                loadingSuccess()

                loadPageData()
            }, pullErrorConsumer())
        }
    }

    fun loadPageData() {
        // A null result leaves pageItems unchanged; otherwise a fresh list replaces it.
        ApiClient.loadAd("339") {
            if (it == null) {
            } else {
                val items = mutableListOf<AdBlockModel>()
                items.addAll(it.data)
                pageItems.value = items
            }
        }
    }

}
