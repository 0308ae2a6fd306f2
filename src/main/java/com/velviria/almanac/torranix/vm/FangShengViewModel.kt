/*
 * Loads the animal catalogue and paged release records from the server, moves device records onto
 * the logged-in user, and starts a payment order. Each network method follows the same path. It
 * builds a header and query params, then executes an OkGo request synchronously inside
 * suspendCancellableCoroutine. The coroutine resumes with the body or with an exception.
 * onCheckSuccess then publishes the result, and onCheckError passes failures to pullErrorConsumer.
 * Results reach observers only through the animalList and recordBean LiveData, and those are set
 * only on success paths.
 */
package com.velviria.almanac.torranix.vm

import user.UserManager
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import billing.GmPayManager
import billing.PayCallback
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.PayLauncher
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.torranix.bean.AnimalConfig
import com.velviria.almanac.torranix.bean.AnimalPay
import com.velviria.almanac.torranix.bean.FangSheng
import com.velviria.almanac.torranix.bean.FangShengRecords
import com.velviria.almanac.utils.Utils
import convert.JsonConverter
import http.HttpRequestHub
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.util.DeviceUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FangShengViewModel : LoadingViewModel() {
    /**
     * Holds the list field of the last successful catalogue response; it stays unset while every
     * load fails.
     */
    val animalList = MutableLiveData<List<AnimalConfig>>()
    /**
     * Each successful records page replaces the previous value rather than being appended to it.
     */
    val recordBean = MutableLiveData<FangShengRecords?>()

    fun loadAnimalData() {
        doUILaunch {
            val animals = doIOResult {
                val host = "api.example"
                // The header is built from the same method and path as the request URL below, so
                // both must change together; a null header means the request goes out without
                // these headers.
                val header = PayHeaderBuilder.build(host, HttpMethod.GET.toString(), "/api/v3/animals")
                val param = HttpParams()
                param.put("app_id", "YOUR_APP_ID")

                val apply = HttpRequestHub.get<FangSheng>("${ApiClient.baseUrl(host)}/api/v3/animals")
                suspendCancellableCoroutine<FangSheng> { continuation ->
                    val type = object : TypeToken<FangSheng>() {}.type

                    apply.params(param)
                    header?.also {
                        apply.headers(it)
                    }
                    apply.converter(JsonConverter<FangSheng>(type))

                    // execute blocks until the response arrives, and the continuation is resumed
                    // before this lambda returns, so cancellation cannot interrupt the call
                    // itself.
                    val response = apply.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response, or an unsuccessful one that carries no exception, fails
                        // with UnknownError so the error consumer still receives a throwable.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.onCheckSuccess {
                // Casts the success value back to FangSheng before its list is published.
                it as FangSheng
                animalList.value = it.list
            }

            animals?.onCheckError(pullErrorConsumer())
        }
    }

    fun loadRecords(page: Int) {
        // The device id is read once per call, outside the launched coroutine, and sent with every
        // records request whether or not a user is logged in.
        val deviceId = DeviceUtils.getDeviceId(Utils.getContext())
        doUILaunch {
            val records = doIOResult {
                val userId = UserManager.getInstance().userId
                val host = "api.example"
                val header = PayHeaderBuilder.build(host, HttpMethod.GET.toString(), "/api/v3/animals/log")
                val params = HttpParams()
                params.put("app_id", "YOUR_APP_ID")
                // Pages are fixed at 10 entries, and page is forwarded unchanged as current_page,
                // so the caller decides which number the first page has.
                params.put("per_page", 10)
                params.put("current_page", page)
                //已登录时附带用户id
                if (!userId.isNullOrBlank()) {
                    params.put("user_id", userId)
                }
                params.put("device_id", deviceId)

                val apply = HttpRequestHub.get<FangShengRecords>("${ApiClient.baseUrl(host)}/api/v3/animals/log")

                suspendCancellableCoroutine<FangShengRecords> { continuation ->
                    val type = object : TypeToken<FangShengRecords>() {}.type
                    apply.params(params)
                    header?.also {
                        apply.headers(it)
                    }
                    apply.converter(JsonConverter<FangShengRecords>(type))
                    val response = apply.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.onCheckSuccess {
                it as FangShengRecords
                recordBean.value = it
                // loadingSuccess runs only after a records page arrives, not after the catalogue
                // loads.
                loadingSuccess()
            }

            records?.onCheckError(pullErrorConsumer())
        }
    }

    fun asyncRecords() {
        // When no user is logged in, the method returns without any request or error callback.
        if (UserManager.getInstance().isLogin) {
            //必须登录后才可以同步
            val deviceId = DeviceUtils.getDeviceId(Utils.getContext())
            doUILaunch {
                val sync = doIOResult {
                    val userId = UserManager.getInstance().userId

                    val host = "api.example"
                    val head = PayHeaderBuilder.build(host, HttpMethod.POST.toString(), "/api/v1/log/sync")
                    val params = HttpParams()
                    // The user id is read inside the request block and sent together with this
                    // device id as POST params.
                    params.put("user_id", userId)
                    params.put("device_id", deviceId)

                    val apply = HttpRequestHub.post<Unit>("${ApiClient.baseUrl(host)}/api/v1/log/sync")
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val type = object : TypeToken<Unit>() {}.type

                        apply.params(params)
                        head?.also {
                            apply.headers(it)
                        }
                        apply.converter(JsonConverter<Unit>(type))
                        val response = apply.adapt().execute()
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body())
                        } else {
                            continuation.resumeWithException(response?.exception ?: UnknownError())
                        }
                    }
                }.onCheckSuccess {
                    //nothing
                }
                // Sync failures go to the same error consumer as the loads, even though a
                // successful sync changes no state.
                sync?.onCheckError(pullErrorConsumer())
            }
        }
    }

    /**
     * 支付
     */
    fun payAnimal(
        activity: Activity,
        animalConfig: AnimalConfig?,
        animalPay: AnimalPay?,
        callback: PayCallback
    ) {
        val products = PayParams.Products()
        val parameter = JsonObject()
        // A null animalPay leaves the product id null and sets animal_num to 1.
        products.id = animalPay?.pay_id
        //订单号：FS + 当前时间加随机偏移生成的id
        val orderId = "FS" + PayLauncher.createId((System.currentTimeMillis() + (Math.random() * 9 + 1) * 10000).toLong())
        parameter.addProperty("list_id", orderId)
        // With a null animalConfig the safe call yields null, and toString turns it into the text
        // "null".
        parameter.addProperty("animal_id", animalConfig?.id.toString())
        parameter.addProperty("animal_num", animalPay?.animal_num ?: 1)
        products.parameters = parameter

        val record = RecordModel()
        // The payment record and the list_id parameter carry the same orderId.
        record.id = orderId
        val params = PayParams.genPayParams(
                activity,
                "10231",
                "fangshengchi",
                "unique",
                record,
                listOf(products))

        val data = UserManager.getInstance().userInfo
        // The user id is set only when user info exists; otherwise params keep whatever
        // genPayParams gave them.
        if (data != null) {
            params.userId = UserManager.getInstance().userInfo.userId
        }

        // Payment results go straight to the caller's callback; none of this ViewModel's LiveData
        // changes.
        GmPayManager.getInstance().pay(activity, params, callback)
    }
}
