/*
 * Loads one record's chart data from the shiniandayun endpoint and turns it into LiveData for a
 * screen. loadData picks the record, refreshes the unlock state, sends a signed and cached GET
 * request on the IO side, decodes and parses the reply, and then fills dayunData and rebuilds
 * analyseItems. The get* helpers read single columns of the dayunpan table by position for list
 * cells. isUnLock is read when analyseItems is built, so every path that changes it rebuilds the
 * list afterwards.
 */
package com.velviria.almanac.fate.viewModel

import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.checkSuccess
import com.velviria.almanac.coroutine.other.handleError
import com.velviria.almanac.expansion.appendInstance
import com.velviria.almanac.expansion.colorText
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.joinText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.bean.DaYunAnalyse
import com.velviria.almanac.fate.bean.DaYunData
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import app.vip.RecordManager
import app.vip.VipManager
import http.HttpRequestHub
import result.ApiResult
import converter.JsonTypeConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import com.velviria.almanac.base.ext.StringExt as DataCodec
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DaYunVm : LoadingViewModel() {

    val dayunData = MutableLiveData<DaYunData>()

    /**
     * Typed as Any so the list can hold mixed entries, but only DaYunAnalyse items are added here.
     */
    val analyseItems = MutableLiveData<MutableList<Any>>()

    val recordModel = MutableLiveData<RecordModel>()

    val isUnLock = MutableLiveData<Boolean>()
    /**
     * Never assigned in this class, so it stays null.
     */
    private var contactWrapper: ContactWrapper? = null

    /**
     * Adds one DaYunAnalyse for each liuNianYunShi entry and copies the current unlock flag into
     * it, so the list is stale until rebuilt after an unlock change. If any link in the chain is
     * null, an empty list is posted.
     */
    fun updateAnalyseItems() {
        val list = mutableListOf<Any>()
        dayunData.value?.shiniandayun?.liuNianYunShi?.dec?.let {
            for (item in it) {
                list.add(
                    DaYunAnalyse(
                        isUnLock.value == true,
                        "",
                        item,
                        "分析${item.title}\n吉凶情况和事业财运感情健康问题"
                    )
                )
            }
        }
        analyseItems.value = list
    }

    /**
     * The try/catch turns an out-of-range position into null instead of a crash, and the other
     * indexed getters wrapped in try do the same.
     */
    fun getAge(mDayunbean: DaYunData?, position: Int) = try {
        mDayunbean?.dayunpan?.age?.get(position)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun getDY(mDayunbean: DaYunData?, position: Int): CharSequence? = try {
        mDayunbean?.dayunpan?.zangGanShiShen?.get(position)?.joinText("\n")
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    /**
     * Unlike the try-wrapped getters, this passes lookups to colorText as lambdas, so any failure
     * on a bad position is left to colorText.
     */
    fun getDZ(mDayunbean: DaYunData?, position: Int): CharSequence = colorText(
        { mDayunbean?.dayunpan?.dz?.get(position) },
        { mDayunbean?.dayunpan?.dzColor?.get(position) }
    )

    /**
     * Joins the entries with a blank line between them. An entry containing "*" gets the
     * yunshi_color_999999 colour and sp12 size, and a null list gives an empty builder.
     */
    fun getMingCiShiYi(mDayunbean: DaYunData?): CharSequence = SpannableStringBuilder().apply {
        mDayunbean?.shiniandayun?.daYunPaiPan?.qiDaYun?.mingCiShiYi?.dec.let { list ->
            list?.forEach {
                if (isNotEmpty())
                    append("\n\n")
                if (it.contains("*"))
                    this.appendInstance(
                        it,
                        color = ResourceUtils.getColor(R.color.yunshi_color_999999),
                        textSizeRes = R.dimen.sp12
                    )
                else append(it)
            }
        }
    }

    fun getTG(mDayunbean: DaYunData?, position: Int): CharSequence = colorText(
        { mDayunbean?.dayunpan?.tg?.get(position) },
        { mDayunbean?.dayunpan?.tgColor?.get(position) }
    )

    fun getXY(mDayunbean: DaYunData?, position: Int): CharSequence? = try {
        mDayunbean?.dayunpan?.shiShen?.get(position)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun getYear(mDayunbean: DaYunData?, position: Int) = try {
        // Strips the "年" character, so "2024年" becomes "2024".
        mDayunbean?.dayunpan?.year?.get(position)?.replace("年", "")
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }


    fun loadData(record: RecordModel = currentRecord()) {
        // The record is set only when the id changes, which avoids re-emitting the same record to
        // observers.
        if (recordModel.value?.id != record.id) {
            recordModel.value = record
        }
        // Runs after recordModel is set, so the id check in onContactRefresh matches and the
        // unlock state is refreshed. A null id skips the refresh.
        onContactRefresh(record.id)
        doUILaunch {
            loading()
            val result: ApiResult<DaYunData> = doIOResult {
                // Reformats the birthday, for example "19900101083000" becomes "199001010830". If
                // parseDate returns null, the birthday param is null.
                val strBirthday = record.birthday?.let { strD8 ->
                    strD8.parseDate("yyyyMMddHHmmss")
                        ?.formatDateText("yyyyMMddHHmm")
                }
                // The signed headers are built for the same path that is appended to the base URL
                // below, so the two strings must stay equal.
                val headers = PayHeaderBuilder.buildHeaders(
                    PayHeaderBuilder.getHost(),
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/shiniandayun"
                )
                headers.put(ApiClient.commonHeaders())
                val params = HttpParams()
                params.put("name", record.name)
                params.put("birthday", strBirthday)
                params.put("gender", record.gender)
                // wrapParams may return null, and params are attached only when it does not.
                val requestParams = ApiClient.wrapParams(params)
                val request = HttpRequestHub.get<BaseBean<String>>(
                    ApiClient.getBaseUrl(ApiClient.getHostKey()) + "/algorithm/v2/bzdjp/shiniandayun"
                )
                // the request runs synchronously on the IO dispatcher
                val bean = suspendCancellableCoroutine<BaseBean<String>> { continuation ->
                    val type = object : TypeToken<BaseBean<String>>() {}.type
                    if (requestParams != null) {
                        request.params(requestParams)
                    }
                    request.headers(headers)
                    // Uses a cached reply if one exists and otherwise requests. The cache lives
                    // two hours, which is 7,200,000 ms.
                    request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                    request.cacheTime(TimeUnit.HOURS.toMillis(2))
                    request.converter(JsonTypeConverter<BaseBean<String>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // If the response is null or has no exception of its own, UnknownError is
                        // raised so the coroutine still fails.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
                // bean.data is decoded with DataCodec before Gson parses it.
                val json = DataCodec.decode(bean.data)
                var data: DaYunData? = null
                if (!json.isNullOrEmpty()) {
                    try {
                        data = Gson().fromJson<DaYunData>(json, object : TypeToken<DaYunData>() {}.type)
                    } catch (e: Exception) {
                        // unparsable data ends in the exception below
                    }
                }
                // An empty decode or a failed parse both end here with code 1006, and a null msg
                // becomes "".
                data ?: throw DataCheckException(bean.msg ?: "", 1006)

            }
            // On success it stores the data, rebuilds the items from it and ends loading. Errors
            // go to pullErrorConsumer.
            result.checkSuccess(Consumer {
                dayunData.value = it
                updateAnalyseItems()
                loadingSuccess()
            })?.handleError(pullErrorConsumer())
        }
    }

    fun onContactRefresh(id: String?) {
        id ?: return
        val current = recordModel.value
        // Refreshes only when no record is loaded or the id is the shown one, so refreshes for
        // other contacts are ignored.
        if (current == null || current.id == id) {
            isUnLock.value = VipManager.hasUnlock()
            updateAnalyseItems()
        }
    }

    /**
     * The items are rebuilt after the flag changes so every DaYunAnalyse picks up the new unlock
     * state.
     */
    fun onPayVIPSuccess() {
        isUnLock.value = VipManager.hasUnlock()
        updateAnalyseItems()
    }

    fun showPayDialog(view: View) {
        BaziVIPActivity.start(view.context)
    }

    /**
     * The value set here wins over the shared current record. If both are null, the !! throws, so
     * a record must exist before loadData is called with no argument.
     */
    private fun currentRecord(): RecordModel =
        recordModel.value ?: RecordManager.currentRecord.value!!
}
