/*
 * Builds the item list for a solar term detail page from three sources: term details fetched over
 * HTTP, health data formatted by the almanac service, and ad blocks from ApiClient. Each loader
 * stores its own part in a field or LiveData and then calls updateItemList, which rebuilds the
 * whole list from whatever is present, so the loaders may finish in any order. loadPageData
 * filters blocks by currentSolarTermsMapId, which only loadTermsDetails sets, so blocks loaded
 * before a term is requested keep only those without a term list. loadHealthData can also open a
 * health child page once its data arrives.
 */
package com.velviria.almanac.almanac.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.SolarTermsBlockFilter
import com.velviria.almanac.almanac.bean.SolarTermsDetails
import com.velviria.almanac.almanac.bean.SolarTermsDetailsData
import com.velviria.almanac.almanac.bean.SolarTermsHealthCategory
import com.velviria.almanac.almanac.bean.SolarTermsHealthData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.repository.dto.model.AdBlockModel
import http.HttpRequestHub
import service.ServiceLocator
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TermsDetailsVm : LoadingViewModel() {
    /**
     * Map id of the last requested term; stays null until loadTermsDetails receives a non-null id.
     */
    private var currentSolarTermsMapId: String? = null
    private var healthData: SolarTermsHealthData? = null
    private var pageListData: List<AdBlockModel>? = null

    /**
     * Rows for the page, in this order: details, its cards, the health block, then ad blocks.
     */
    val itemListData = MutableLiveData<List<Any>>()
    val termsDetails = MutableLiveData<SolarTermsDetails?>()

    /**
     * Starts from an empty list on every call, so stale parts disappear only when their field
     * changes. Example: details with 2 cards, health data with entries and 3 blocks give 1 + 2 + 1
     * + 3 = 7 rows.
     */
    private fun updateItemList() {
        val itemListData = mutableListOf<Any>()
        termsDetails.value?.let {
            itemListData.add(it)
            it.cards?.let { cardList ->
                itemListData.addAll(cardList)
            }
        }
        healthData?.let {
            // The health data counts as a single row, and only when its datas list is not empty.
            it.datas?.let { list ->
                if (list.isNotEmpty()) {
                    itemListData.add(it)
                }
            }
        }
        pageListData?.let {
            itemListData.addAll(it)
        }
        this.itemListData.value = itemListData
    }

    fun loadPageData() {
        // A null result leaves pageListData and the list as they were.
        ApiClient.loadAd("351") { data ->
            data ?: return@loadAd
            val pageList = mutableListOf<AdBlockModel>()
            data.data?.forEach {
                var filter: SolarTermsBlockFilter? = null
                val extend = it.extend
                if (!extend.isNullOrEmpty()) {
                    try {
                        val type = object : TypeToken<SolarTermsBlockFilter>() {}.type
                        filter = Gson().fromJson<SolarTermsBlockFilter>(extend, type)
                    } catch (e: Exception) {
                        // an unreadable filter means the block is shown for every solar term
                    }
                }
                // Read when the callback runs, so filtering uses the term requested by then; a
                // null id matches no listed id.
                val current = currentSolarTermsMapId
                val showList = filter?.show_solar_terms
                // a block without a solar term list is shown everywhere, otherwise only for listed terms
                if (showList.isNullOrEmpty()) {
                    pageList.add(it)
                } else {
                    // Example: show_solar_terms ["a", "b"] with current "b" adds the block once,
                    // because the loop breaks on the first match.
                    for (mapId in showList) {
                        if (mapId == current) {
                            pageList.add(it)
                            break
                        }
                    }
                }
            }
            // Replaces the earlier blocks entirely rather than appending to them.
            pageListData = pageList
            updateItemList()
        }
    }

    /**
     * current is epoch milliseconds for the day to format; healthKey names a child page to open
     * after loading.
     */
    fun loadHealthData(current: Long, healthKey: String? = null) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = current
        doUILaunch {
            val details = doIOResult {
                val json = ServiceLocator.getInstance().getCalendarInfoProvider()
                    ?.formatCalendarInfo(Utils.getApp(), calendar)
                val type = object : TypeToken<SolarTermsHealthData>() {}.type
                return@doIOResult Gson().fromJson<SolarTermsHealthData>(json, type)!!.apply {
                    for (healthData in datas.orEmpty()) {
                        // Ids "1" to "4" get their own drawable; any other id gets 0.
                        healthData.icon = when (healthData.id) {
                            "1" -> R.drawable.almanac_solar_terms_minsu
                            "2" -> R.drawable.almanac_solar_terms_yinshi
                            "3" -> R.drawable.almanac_solar_terms_qiju
                            "4" -> R.drawable.almanac_solar_terms_fangbing
                            else -> 0
                        }
                    }
                }
            }.onCheckSuccess {
                // Stored before jumpChildPage runs, because that method reads this field.
                healthData = it
                updateItemList()
                jumpChildPage(healthKey)
            }
            details?.onCheckError {
                // failures to load the health data are ignored
            }
        }
    }

    /**
     * Does nothing unless index is "1" to "4" and an entry with that id exists; only the first
     * matching entry is opened.
     */
    private fun jumpChildPage(index: String?) {
        if (index.isNullOrEmpty()) {
            return
        }
        val healthData = this.healthData ?: return
        val details = healthData.datas
        if (details.isNullOrEmpty()) {
            return
        }
        when (index) {
            "1", "2", "3", "4" -> {}
            else -> return
        }
        for (data in details) {
            if (data.id == index) {
                onHealthClick(Utils.getApp(), data)
                return
            }
        }
    }

    fun loadTermsDetails(mapId: String?) {
        // A null mapId starts no request and changes no loading state.
        if (mapId is String) {
            currentSolarTermsMapId = mapId
            doUILaunch {
                loading()
                doIOResult {
                    // Headers are built for a GET on the same path the request URL ends with; the
                    // common parameter headers are added to them afterwards.
                    val headers = PayHeaderBuilder.buildHeaders(ApiClient.getFxzHost(),
                        HttpMethod.GET.toString(), "/fees/lhl/solar/term")
                    val params = HttpParams()
                    params.put("map_id", mapId)
                    headers.put(ApiClient.buildHeadersFromParams())
                    val request = HttpRequestHub.get<BaseBean<SolarTermsDetailsData>>(
                        ApiClient.buildUrl(ApiClient.getFxzHost()) + "/fees/lhl/solar/term")
                    return@doIOResult suspendCancellableCoroutine<BaseBean<SolarTermsDetailsData>> { continuation ->
                        val type = object : TypeToken<BaseBean<SolarTermsDetailsData>>() {}.type
                        request.params(params)
                        request.headers(headers)
                        request.converter(JsonConverter<BaseBean<SolarTermsDetailsData>>(type))
                        // execute() blocks inside the IO block; the coroutine resumes with the
                        // body, or with the response's exception, or with UnknownError when there
                        // is no response.
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body())
                        } else {
                            continuation.resumeWithException(response?.exception ?: UnknownError())
                        }
                    }
                }.handleResult(dataConsumer<SolarTermsDetailsData> {
                    // A missing term throws inside the consumer, so the list is not rebuilt and
                    // loadingSuccess is not reached.
                    it.term?.let { term -> termsDetails.value = term }
                        ?: throw DataCheckException(code = 1006)
                    updateItemList()
                    loadingSuccess()
                }, pullErrorConsumer())
            }
        }
    }

    fun onHealthClick(context: Context, data: SolarTermsHealthCategory) {
        ServiceLocator.getInstance().getCalendarInfoProvider()?.apply {
            // A null icon is passed as 0, and items are passed as their toString() text.
            openTarget(context, data.name, data.items?.toString(), data.icon ?: 0)
        }
    }
}
