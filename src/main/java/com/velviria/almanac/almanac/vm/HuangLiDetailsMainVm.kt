/*
 * Backs an almanac details screen with LiveData for the chosen day's almanac, a fetched
 * explanation text and ad blocks split into a title-bar icon and a page list. A date picked in the
 * dialog flows through onCalendarPicker into almanacData, and the dialog in turn opens on the day
 * almanacData currently holds. loadExplain runs its request inside doIOResult and hands the body
 * to a consumer that publishes it. The tab list is fixed when the view model is built.
 */
package com.velviria.almanac.almanac.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.bean.HuangLiExplain
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.view.dailog.DatePickerDialog
import com.velviria.almanac.base.view.dailog.DatePickerUtil
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.coroutine.other.checkError
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import com.talvavan.pay.http.PayHeaderBuilder
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpRequestHub
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class HuangLiDetailsMainVm : LoadingViewModel() {
    val almanacData = MutableLiveData<AlmanacData>()
    val explainData = MutableLiveData<HuangLiExplain>()
    val titleRightData = MutableLiveData<AdBlockModel>()
    val pageListData = MutableLiveData<List<AdBlockModel>>()

    val tabs = MutableLiveData<List<AlmanacType>>(
        listOf(
            AlmanacType.YiJi, AlmanacType.ChongSha, AlmanacType.JiShen, AlmanacType.XiongSha,
            AlmanacType.HuangDao, AlmanacType.SiZhu, AlmanacType.XingYunShengXiao, AlmanacType.WuXing,
            AlmanacType.ErShiBaXiu, AlmanacType.TaiShen, AlmanacType.PengZuBaiJi, AlmanacType.ShiErShen,
            AlmanacType.WuHou, AlmanacType.RiLu, AlmanacType.LiuYao, AlmanacType.JinFuJing
        )
    )

    fun getTabData(index: Int): AlmanacType {
        // Clamps the index into the tab range, so with 16 tabs an index of -1 gives 0 and 20 gives
        // 15; the list must be non-empty.
        val validIndex = maxOf(minOf(index, tabs.value!!.size - 1), 0)
        return tabs.value!![validIndex]
    }

    fun loadExplain() {
        doUILaunch {
            checkError(doIOResult {
                // The signed headers are built for the same host, method and path as the URL
                // below, so a path change must be made in both places.
                val headers = PayHeaderBuilder.createHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/fees/lhl/explain")
                val params = HttpParams()
                headers.put(ApiClient.getCommonHeaders())
                val url = ApiClient.getBaseUrl(ApiClient.getHost()) + "/fees/lhl/explain"
                val request = HttpRequestHub.get<BaseBean<HuangLiExplain>>(url)
                // execute() runs synchronously inside this block, so the continuation is resumed
                // exactly once, with the body or with an exception, before the block returns.
                suspendCancellableCoroutine<BaseBean<HuangLiExplain>> { continuation ->
                    val type = object : TypeToken<BaseBean<HuangLiExplain>>() {}.type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonConverter<BaseBean<HuangLiExplain>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response has no exception of its own, so it surfaces as
                        // UnknownError.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }, dataConsumer<HuangLiExplain> {
                // parse() runs before the value is published, so observers only ever see parsed
                // data.
                it.parse()
                explainData.value = it
            })?.apply {
                // Errors are ignored here.
                onCheckError {
                }
            }
        }
    }

    fun loadPageData() {
        ApiClient.loadAd("162") { model: AdDataModel? ->
            val data = model?.data ?: return@loadAd
            val lists = mutableListOf<AdBlockModel>()
            for (adBlockModel in data) {
                // If several blocks carry this flag, the last one wins; every other block keeps
                // its order in the page list.
                if (adBlockModel.flag == "title_right_icon") {
                    titleRightData.value = adBlockModel
                } else {
                    lists.add(adBlockModel)
                }
            }
            // Published even when empty, so a stale list is cleared.
            pageListData.value = lists
        }
    }

    fun onCalendarPicker(newDate: Long) {
        // The millis become a Calendar in the device's default time zone.
        almanacData.value = AlmanacCalculator.calculate(Utils.getContext(), Calendar.getInstance().also {
            it.timeInMillis = newDate
        })
    }

    fun showDatePickerDialog(context: Context) {
        // The dialog is built on each call with the given context and is not kept after it is
        // shown.
        val dialog = DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePickerView?, dateType: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int, week: String?) {
                // When buildCalendar returns null, the return leaves onDateSet without
                // changing the date.
                onCalendarPicker(DatePickerUtil.buildCalendar(dateType, year, month, day, hour, minute,
                    week)?.timeInMillis ?: return)
            }
        })
        // Before any almanac is loaded, the dialog opens on the current time.
        val calendar = almanacData.value?.solar ?: Calendar.getInstance()
        dialog.showForDate(calendar)
    }
}
