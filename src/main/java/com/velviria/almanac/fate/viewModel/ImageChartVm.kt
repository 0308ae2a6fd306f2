/*
 * Loads two chart datasets for one birth record and exposes them, along with the currently picked
 * luck period and year, as LiveData for the screen. loadData stores the record and then starts two
 * independent coroutines. One fetches base chart data, publishes bzppData, then picks a default
 * period through getCurrentDaYun and onDaYunPicker. The other clears and refills reportData.
 * onDaYunPicker ends every path by calling onLiuYearPicker, so pickerLiuYearData follows whichever
 * period is chosen. Base-data failures reach pullErrorConsumer, while report failures are dropped.
 */
package com.velviria.almanac.fate.viewModel

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.http.RequestCoroutines
import http.HttpRequestHub
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BzPaiPanMainActivity
import com.velviria.almanac.fate.bean.BzReportData
import com.velviria.almanac.fate.bean.BzppDaYun
import com.velviria.almanac.fate.bean.BzppData
import com.velviria.almanac.fate.bean.BzppLiuNian
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import java.util.Calendar

class ImageChartVm : LoadingViewModel() {
    val bzppData: MutableLiveData<BzppData> = MutableLiveData()
    val pickerDaYunData: MutableLiveData<BzppDaYun> = MutableLiveData()
    val pickerLiuYearData: MutableLiveData<BzppLiuNian> = MutableLiveData()
    val reportData: MutableLiveData<BzReportData> = MutableLiveData()
    val recordData: MutableLiveData<RecordModel> = MutableLiveData()

    /**
     * Returns the first period whose liuNian list has an entry whose liuNianYear equals the
     * current year. If no period matches, it returns the last one, and it returns null when the
     * list is null or empty. Example: in 2024, with periods A covering 2014–2023 and B covering
     * 2024–2033, it returns B. In 2050 it falls back to the last period.
     */
    fun getCurrentDaYun(data: BzppData): BzppDaYun? {
        val daYun: List<BzppDaYun>? = data.daYun
        if (daYun.isNullOrEmpty()) {
            return null
        }
        val daLiuNian = data.daYun
        // The year is compared as text, so liuNianYear must read exactly like "2024" to match.
        val nowYear: String = Calendar.getInstance()[Calendar.YEAR].toString()
        for (yun in daLiuNian) {
            yun.liuNian?.let {
                for (nian in it) {
                    if (nowYear == nian.liuNianYear) {
                        return yun
                    }
                }
            }
        }
        return daLiuNian[daLiuNian.size - 1]
    }

    /**
     * Builds three label/value pairs separated by ideographic spaces, with only each value
     * coloured gold. Null data yields null.
     */
    fun formatTaiYuanMingGongRiKong(data: BzppData?): CharSequence? {
        data ?: return null
        val gold: Int = ResourceUtils.getColor(R.color.yunshi_color_e6b476)
        return SpannableStringBuilder().apply {
            //胎元：X
            append(ResourceUtils.getString(R.string.yunshi_bzmp_taiyuan))
            append("：")
            // The start offset is captured before the value is appended, so the span covers only
            // the value. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends uncoloured.
            var start: Int = length
            append(data.taiYuan)
            setSpan(ForegroundColorSpan(gold), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //　命宫：X
            append("\u3000")
            append(ResourceUtils.getString(R.string.yunshi_bzmp_minggong))
            append("：")
            start = length
            append(data.mingGong)
            setSpan(ForegroundColorSpan(gold), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //　日空：XX
            append("\u3000")
            append(ResourceUtils.getString(R.string.yunshi_bzmp_rikong))
            append("：")
            start = length
            append(data.riKong)
            setSpan(ForegroundColorSpan(gold), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun loadData(record: RecordModel) {
        // Set synchronously, before either request starts, so observers see the record
        // immediately.
        recordData.value = record
        //bzpp data
        doUILaunch {
            loading()
            doIOResult {
                // Reformats the stored birthday to hour precision, e.g. "19900315083000" becomes
                // "1990-03-15 08". A missing or unparsable value leaves birthday null.
                val birthday = record.getBirthday()
                    ?.let { parseDate(it, "yyyyMMddHHmmss") }
                    ?.let { formatDateText(it, "yyyy-MM-dd HH") }
                val name = record.getName()
                val sex = record.getGender()
                val v1Header = PayHeaderBuilder.buildHeaders(
                    PayHeaderBuilder.getHost(), HttpMethod.GET.toString(), "/algorithm/v2/bazi/base/all"
                )
                var v1Params: HttpParams = HttpParams()
                v1Params.put("name", name)
                v1Params.put("birthday", birthday)
                v1Params.put("gender", sex)
                // Common parameters are merged after the request-specific ones.
                v1Params = ApiClient.withCommonParams(v1Params)
                val url = ApiClient.fullUrl(ApiClient.baseUrl()) + "/algorithm/v2/bazi/base/all"
                val request = HttpRequestHub.get<String>(url)
                val response = RequestCoroutines.fetchString(request, v1Params, v1Header, 1)
                // The response must be a JSON object whose "data" field is an encoded string. That
                // string is decoded with StringExt.decode before Gson maps it to BzppData.
                val jo: JsonObject = JsonParser().parse(response).asJsonObject
                GsonUtils.fromJson<BzppData>(
                    StringExt.decode(jo["data"].asString),
                    BzppDataTypeToken().type
                )
            }.onCheckSuccess {
                bzppData.value = it
                // Once the chart is published, the period and year containing the current year
                // become the default selection.
                val pickerDaYun = getCurrentDaYun(it)
                onDaYunPicker(pickerDaYun)
                loadingSuccess()
            }?.onCheckError(pullErrorConsumer())
        }

        //pan report
        doUILaunch {
            //清空旧的报告数据
            reportData.value = null
            doIOResult {
                //yyyyMMddHHmm
                val birthday = record.getBirthday()
                    ?.let { parseDate(it, "yyyyMMddHHmmss") }
                    ?.let { formatDateText(it, "yyyyMMddHHmm") }
                val name = record.getName()
                val sex = record.getGender()
                val calendar = Calendar.getInstance()
                val year: Int = calendar.get(Calendar.YEAR)
                val v1Header = PayHeaderBuilder.buildHeaders(
                    PayHeaderBuilder.getHost(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/bazi/index"
                )
                var v1Params: HttpParams = HttpParams()
                v1Params.put("name", name)
                v1Params.put("birthday", birthday)
                v1Params.put("gender", sex)
                // The report is requested for the current calendar year.
                v1Params.put("year", year)
                v1Params.put("type", "All")
                v1Params = ApiClient.withCommonParams(v1Params)
                val url = ApiClient.fullUrl(ApiClient.baseUrl()) + "/algorithm/v2/bzdjp/bazi/index"
                val request = HttpRequestHub.get<String>(url)
                val response = RequestCoroutines.fetchString(request, v1Params, v1Header, 1)
                val jo: JsonObject = JsonParser().parse(response).asJsonObject
                GsonUtils.fromJson<BzReportData>(
                    StringExt.decode(jo["data"].asString),
                    BzReportDataTypeToken().type
                )
            }.onCheckSuccess {
                // On failure this block is skipped and the empty error handler does nothing, so
                // reportData stays null.
                reportData.value = it
            }?.onCheckError({ })
        }
    }

    /**
     * Publishes the chosen period, then selects a year within it. If the period is null or has no
     * years, the year is cleared. Otherwise it picks the entry matching the current year, or the
     * first entry if none matches.
     */
    fun onDaYunPicker(yun: BzppDaYun?) {
        pickerDaYunData.value = yun
        if (yun?.liuNian.isNullOrEmpty()) {
            onLiuYearPicker(null)
            return
        }
        //流年
        val daLiuNian = yun!!.liuNian!! //不为空
        val current = Calendar.getInstance()
        val year =
            current[Calendar.YEAR].toString() //获取当前年份
        for (pan in daLiuNian) {
            if (year == pan.liuNianYear) {
                onLiuYearPicker(pan)
                return
            }
        }
        // No entry matched the current year, so the first year of the period is selected.
        onLiuYearPicker(daLiuNian[0])
    }

    fun onLiuYearPicker(pan: BzppLiuNian?) {
        pickerLiuYearData.value = pan
    }

    /**
     * Opens the chart screen from the clicked view's context.
     */
    fun openShiShenUi(view: View) {
        BzPaiPanMainActivity.start(view.context, 1, 7)
    }
}
