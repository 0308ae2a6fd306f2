/*
 * Holds the state behind the flying-star almanac screen and publishes it as one ordered item list.
 * Three sources feed that list: star data computed locally for a picked date, ad blocks loaded by
 * page id, and explanation sections fetched over HTTP. Each source stores its latest result in a
 * field and then calls updateItems, which rebuilds the whole list from whatever is present so far.
 * Results can therefore arrive in any order. The mode used for the star calculation is fixed in
 * init and changed only through onModeChange.
 */
package com.velviria.almanac.almanac.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.almanac.bean.HuangLiExplain
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.algorithmic.FeiXingFactory
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.FeiXingData
import com.velviria.almanac.base.view.dailog.DatePickerDialog
import com.velviria.almanac.base.view.dailog.DatePickerUtil
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.setting.FeiXingMode
import com.velviria.almanac.setting.modeOrDefault
import com.velviria.almanac.utils.Utils
import convert.JsonConverter
import http.HttpRequestHub
import app.vip.VipManager
import service.ServiceLocator
import storage.KeyValueStore
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.repository.dto.model.AdBlockModel

/**
 * 初始化飞星农历表，数据
 */
class FeiXingViewModel : LoadingViewModel() {

    /**
     * Almanac result for the date now shown; showDatePickerDialog also reads it to choose the
     * dialog's starting date.
     */
    val almanacData = MutableLiveData<AlmanacData>()
    /**
     * Replaced as a whole on every updateItems call, in this order: star data, visible ad blocks,
     * then explanation sections.
     */
    val itemListData = MutableLiveData<List<Any>>()

    /**
     * Stays null until onCalendarPicker first runs; onModeChange reads its calendar so the same
     * date is recomputed.
     */
    private var feixingData: FeiXingData? = null

    private var feixingMode: FeiXingMode

    private var pageListData: List<AdBlockModel>? = null
    private var explainData: HuangLiExplain? = null

    fun loadExplain() {
        doUILaunch {
            doIOResult {
                val headers = PayHeaderBuilder.createHeaders(
                    ApiClient.getContext(),
                    HttpMethod.GET.toString(),
                    "/fees/lhl/explain"
                )
                val params = HttpParams()
                headers.put(ApiClient.getCommonHeaders())
                val request = HttpRequestHub.get<BaseBean<HuangLiExplain>>(
                    ApiClient.getBaseUrl(ApiClient.getContext()) + "/fees/lhl/explain"
                )
                // Runs the request with execute and resumes exactly once, with the body on success
                // or with the response's exception; a null response resumes with UnknownError.
                suspendCancellableCoroutine<BaseBean<HuangLiExplain>> { continuation ->
                    val type = object : TypeToken<BaseBean<HuangLiExplain>>() {}.type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonConverter<BaseBean<HuangLiExplain>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.handleResult(dataConsumer {
                // parse() runs before the bean is stored, so updateItems only ever reads a parsed
                // object.
                it.parse()
                explainData = it
                updateItems()
            })?.onCheckError {
                // errors are ignored here
            }
        }
    }


    fun loadPageData() {
        ApiClient.loadAd("345") {
            // A null result keeps the previous pageListData, while a null data list stores an
            // empty list and removes every ad block from the items.
            it ?: return@loadAd
            val items = mutableListOf<AdBlockModel>()
            it.data?.let { models -> items.addAll(models) }
            pageListData = items
            updateItems()
        }
    }

    /**
     * Computes the almanac for the timestamp, derives each star grid from it, then publishes both
     * the almanac and the rebuilt list.
     */
    fun onCalendarPicker(timestamp: Long) {
        val calendar = Calendar.getInstance().also {
            it.timeInMillis = timestamp
        }
        val highSunData = AlmanacCalculator.getHuangLi(Utils.getContext(), calendar)
        almanacData.value = highSunData

        val feixingFactory = FeiXingFactory.getInstance(Utils.getContext())
        val datas = feixingFactory.getLunarNumbers(highSunData.lunar)
        // Splits the number's decimal text into single digits: 27 becomes [2, 7], and a non-digit
        // character such as '-' becomes 0.
        val day = datas[0].toString().map { it.toString().toIntOrNull() ?: 0 }
        val month = datas[1].toString().map { it.toString().toIntOrNull() ?: 0 }
        // Flattens the nested feixing grid into one list; it is empty when feixing is null.
        val year = highSunData.feixing?.flatMap { it.map { item -> item } } ?: mutableListOf()

        val hour = feixingFactory.getHourGong(highSunData.solar, true)
            .flatMap { it.map { item -> item } }

        val ymdh = feixingFactory.getFeiXingYMDH(highSunData, true)

        // Captures feixingMode at this moment, which is why a mode change has to run this whole
        // calculation again.
        feixingData =
            FeiXingData(feixingMode, highSunData.solar, day, month, year, hour, ymdh)

        updateItems()
    }

    /**
     * 飞星规则切换
     */
    fun onModeChange(mode: FeiXingMode) {
        feixingMode = mode
        val datas = feixingData
        // Falls back to the current time when no date has been computed yet.
        val calendar = datas?.calendar ?: Calendar.getInstance()
        onCalendarPicker(calendar.timeInMillis)
    }

    /**
     * 弹出日历
     */
    fun showDatePickerDialog(context: Context) {
        val dialog =
            DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePickerView?,
                    dateType: Int,
                    year: Int,
                    month: Int,
                    day: Int,
                    hour: Int,
                    minute: Int,
                    week: String?,
                ) {
                    val calendar = DatePickerUtil.buildCalendar(dateType, year, month, day, hour, minute, week)
                    calendar?.also {
                        onCalendarPicker(it.timeInMillis)
                    }
                }

            })
        val highSunData = almanacData.value
        // Opens on the date now displayed, or on today before any date has been picked.
        val calendar = highSunData?.solar ?: Calendar.getInstance()
        dialog.showForDate(calendar)
    }

    fun updateItems() {
        val items = mutableListOf<Any>()
        feixingData?.also { items.add(it) }

        pageListData?.forEach {
            // The setting is resolved separately for each block. When no provider is found, or the
            // flag is unrecognised, the block stays visible.
            val privateSetting = ServiceLocator.getInstance()?.getQiFuService()
            val visible = when (it.flag) {
                "feixing_layout" -> privateSetting?.isFuWidgetEnabled() ?: true
                "feixing_course" -> privateSetting?.isWidgetEnabled() ?: true
                "feixing_sanyuan" -> privateSetting?.isBuddhaNumEnabled() ?: true
                "feixing_chart_month" -> privateSetting?.isLampListEnabled() ?: true
                "feixing_chart_day" -> privateSetting?.isGalmeRioEnabled() ?: true
                "feixing_chart_year" -> privateSetting?.isWidgetConfigEnabled() ?: true
                "feixing_chart_hour" -> privateSetting?.isMyGoodsEnabled() ?: true
                else -> true
            }
            if (visible) {
                items.add(it)
            }
        }
        // Explanation sections use the opposite default to ad blocks: one is added only when a
        // provider exists and its setting returns true.
        val privateSetting = ServiceLocator.getInstance()?.getQiFuService()
        explainData?.also {
            if (it.gyfx != null && (privateSetting?.isFuEnabled() == true)) items.add(it.gyfx!!)
            if (it.gyjg != null && (privateSetting?.isLampConfigEnabled() == true)) items.add(it.gyjg!!)
            if (it.jxgj != null && (privateSetting?.isScoreEnabled() == true)) items.add(it.jxgj!!)
        }
        itemListData.value = items
    }

    init {
        val mode = KeyValueStore.getString("FEIXING_MODE").modeOrDefault()
        // A stored VIP-only mode falls back to TraditionalMode for a non-VIP user. The stored
        // value itself is left unchanged.
        feixingMode = if (mode.isVip() && !VipManager.isVip) {
            FeiXingMode.TraditionalMode
        } else {
            mode
        }
    }
}
