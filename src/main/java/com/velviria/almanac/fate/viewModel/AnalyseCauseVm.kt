/*
 * Backs a Bazi career-analysis screen: `loadData` fetches the analysis for a record, decodes it
 * into `AnalyseCauseData` and publishes it through `analyseData`. The many getters take that data
 * plus a position index and turn one entry into display text, often colored spans. Most of them
 * catch lookup failures and return null, empty text or false instead of throwing. `isUnLock`
 * mirrors the VIP subscription state and is re-read on every load and after a payment.
 * `recordModel` holds the record being analysed, and its name feeds the headline.
 */
package com.velviria.almanac.fate.viewModel

import android.text.SpannableStringBuilder
import android.view.View

import androidx.lifecycle.MutableLiveData

import http.HttpRequestHub
import app.http.RequestCoroutines
import app.vip.RecordManager
import app.vip.VipManager
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.coroutine.other.onError
import spannable.appendColor
import com.velviria.almanac.expansion.appendSpan
import com.velviria.almanac.expansion.colorText
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.ext.joinWithSeparator
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.bean.AnalyseCauseData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import analytics.Analytics

/**
 * 八字事业分析
 */
class AnalyseCauseVm : LoadingViewModel() {
    /**
     * Set only inside the success branch of `loadData`, so observers never receive a partial
     * result.
     */
    val analyseData = MutableLiveData<AnalyseCauseData>()
    /**
     * Private so that only `loadData` changes it; outside code reads it through `getRecordModel`.
     */
    private val recordModel = MutableLiveData<RecordModel>()
    val analyseItems = MutableLiveData<List<Any>>()
    /**
     * Holds whatever `VipManager` reports for the subscription at the moment of the last refresh.
     */
    val isUnLock: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * 论始业，最上面的标题（名字，您的 + 格局描述）
     */
    fun getShiYeGeJuAnalyse(cause: AnalyseCauseData?): CharSequence {
        // Builds the record name in red, then "，您的", then the pattern descriptions separated by
        // blank lines. For example, dec ["A","B"] gives "name，您的A\n\nB". Before any record is set,
        // the name part is empty.
        return SpannableStringBuilder().apply {
            appendColor(
                recordModel.value?.name ?: "",
                ResourceUtils.getColor(R.color.yunshi_color_e64949)
            )
            append("，您的")
            append(cause?.baZi?.geJu?.dec?.joinWithSeparator("\n\n") ?: "")
        }
    }

    /**
     * Produces two labelled lines, the favourable element and then the unfavourable one. A missing
     * value leaves only its label.
     */
    fun getXiJiYongShen(cause: AnalyseCauseData?): CharSequence {
        return SpannableStringBuilder().apply {
            append(ResourceUtils.getString(R.string.yunshi_bzmp_xys))
            append(cause?.career?.baZi?.yongShen ?: "")
            append("\n")
            append(ResourceUtils.getString(R.string.yunshi_bzmp_jys))
            append(cause?.career?.baZi?.jiSheng ?: "")
        }
    }
    /**
     * 论始业，始业详情
     * @param cause 数据
     * @param index 索引
     */
    fun getBzShiYeAnalyseTitle(cause: AnalyseCauseData?, index: Int): CharSequence? {
        // An index outside the description list is caught here and becomes null.
        return try {
            cause?.baZi?.shiYe?.dec?.get(index)?.title
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Joins one section's paragraphs with blank lines. Paragraphs containing "*" are drawn in grey
     * at the 12sp size.
     */
    fun getBzShiYeAnalyseContent(cause: AnalyseCauseData?, index: Int): CharSequence {
        return SpannableStringBuilder().apply {
            cause?.baZi?.shiYe?.dec?.get(index)?.dec?.forEach {
                // The builder starts empty, so no separator is placed before the first paragraph.
                if (isNotEmpty()) append("\n\n")
                if (it.contains("*")) {
                    appendSpan(
                        it,
                        ResourceUtils.getColor(R.color.yunshi_color_999999),
                        R.dimen.sp12
                    )
                } else {
                    append(it)
                }
            }
        }
    }



    /**
     * 论始业，上半部分，先天五行描述
     */
    fun getXianTianWuXingDesc(cause: AnalyseCauseData?, index: Int): CharSequence {
        // If the index is missing, the exception is swallowed and an empty builder is returned.
        // The result reads title, then a fixed label, then the meaning in gold.
        return SpannableStringBuilder().apply {
            try {
                cause?.baZi?.xianTian?.wuXing?.get(index)?.apply {
                    append(title ?: "")
                    append(ResourceUtils.getString(R.string.yunshi_bzmp_wuxingfuneng))
                    appendColor(
                        mean ?: "",
                        ResourceUtils.getColor(R.color.yunshi_color_c69f61)
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 论始业，上半部分，先天五行属性的iconName
     */
    fun getXianTianWuXingIcon(cause: AnalyseCauseData?, index: Int): String? {
        return try {
            cause?.baZi?.xianTian?.wuXing?.get(index)?.img
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun getXianTianWuXingProgressStr(cause: AnalyseCauseData?, index: Int): CharSequence? {
        try {
            // Concatenates the title and percent, for example "木" and "30%" give "木30%". A null
            // title becomes a full-width space so the layout keeps its width.
            return buildString {
                cause?.baZi?.xianTian?.wuXing?.get(index)?.apply {
                    append(title ?: "　")
                    append(percent ?: "")
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 论始业，下半部分，天干 & 十神
     */
    fun getTG(cause: AnalyseCauseData?, index: Int): CharSequence? {
        try {
            // Each stem entry carries its own value and color, which `colorText` combines.
            return cause?.pan?.tianGan?.get(index)?.let { colorText(it.value, it.color) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    fun getTGTag(cause: AnalyseCauseData?, index: Int): CharSequence? {
        try {
            return cause?.pan?.tianGan?.get(index)?.tag
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }


    fun getShiShen(reading: AnalyseCauseData?, index: Int): CharSequence? {
        try {
            return reading?.pan?.shiShen?.get(index)?.let { colorText(it.value, it.color) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 论始业，下半部分，地支 & 藏干
     */
    fun getDZ(reading: AnalyseCauseData?, index: Int): CharSequence? {
        try {
            return reading?.pan?.diZhi?.get(index)?.let { colorText(it.value, it.color) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    fun getDZTag(cause: AnalyseCauseData?, index: Int): CharSequence? {
        try {
            return cause?.pan?.diZhi?.get(index)?.tag
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Each position holds a list of hidden stems, shown one per line with each stem in its own
     * color.
     */
    fun getZangGan(cause: AnalyseCauseData?, index: Int): CharSequence? {
        try {
            return SpannableStringBuilder().apply {
                cause?.pan?.zangGan?.get(index)?.forEach {
                    if (isNotEmpty()) append("\n")
                    append(colorText(it.value ?: "", it.color))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 论始业，下半部分，支神
     */
    fun getZhiShen(cause: AnalyseCauseData?, index: Int): CharSequence? {
        try {
            return SpannableStringBuilder().apply {
                cause?.pan?.zhiShen?.get(index)?.forEach {
                    if (isNotEmpty()) append("\n")
                    append(colorText(it.value ?: "", it.color))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 十神是否展示标志
     */
    fun shiShenMark(cause: AnalyseCauseData?, index: Int): Boolean {
        try {
            // Only the exact string "1" counts as marked. A null mark, a missing entry or an
            // exception all give false.
            return cause?.pan?.shiShen?.get(index)?.let { it.mark == "1" } ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }
    private lateinit var contactWrapper: ContactWrapper



    /**
     * The default argument resolves to the held record first, then to the globally current one.
     */
    fun loadData(record: RecordModel = currentRecordModel()) {
        // Compares ids so that observers are not notified again when the same record reloads.
        if (recordModel.value?.id != record.id) recordModel.value = record
        onContactRefresh(record.id)
        doUILaunch {
            loading()
            doIOResult {
                // Reformats the birthday by dropping the seconds, for example "19900102030405"
                // becomes "199001020304". If the birthday is null, the parameter is null.
                val birthdayFm = record.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm")
                val url = ApiClient.instance.resolveHost(ApiClient.apiHost()) + "/algorithm/v2/bzdjp/bazishiye"

                // The signed path must match the path appended to the URL above. Changing one
                // without the other sends headers computed for a different request.
                val headerMap =
                    PayHeaderBuilder.buildHeaders(PayHeaderBuilder.commonParams(), HttpMethod.GET.toString(),
                        "/algorithm/v2/bzdjp/bazishiye")

                val param = ApiClient.instance.withCommonParams(HttpParams().apply {
                    put("name", record.name)
                    put("birthday", birthdayFm)
                    put("gender", record.gender)
                })

                RequestCoroutines.fetchString(
                    HttpRequestHub.get(url),
                    param,
                    headerMap,
                    1
                ).let {
                    // The response's "data" field is itself a string. It passes through
                    // `StringExt.transform` before Gson parses it into `AnalyseCauseData`.
                    val result = JsonParser().parse(it).asJsonObject.get("data").asString
                    GsonUtils.fromJson<AnalyseCauseData>(
                        StringExt.instance.transform(result),
                        object : TypeToken<AnalyseCauseData>() {}.type
                    )
                }
            }.onCheckSuccess { data ->
                analyseData.value = data
                // Clears the loading state only after the data is published. Failures go to the
                // shared error consumer instead.
                loadingSuccess()
            }?.onError(pullErrorConsumer())

        }
    }





    /**
     * Falls back to `RecordManager`'s current record when none has been set yet.
     */
    private fun currentRecordModel() =
        recordModel.value ?: RecordManager.instance.currentRecord.value as RecordModel
    fun getRecordModel() = recordModel


    /**
     * Re-reads the subscription so the lock state updates once payment completes.
     */
    fun onPayVIPSuccess() {
        isUnLock.value = VipManager.instance.hasShunliSubscription()
    }


    /**
     * A null id leaves the lock state unchanged. For any other id, only its presence matters, and
     * the state is re-read from `VipManager`.
     */
    fun onContactRefresh(cContactId: String?) {
        cContactId ?: return
        isUnLock.value = VipManager.instance.hasShunliSubscription()
    }


    /**
     * Opens the VIP purchase screen and records the lock-click analytics event with the view's
     * context.
     */
    fun showPayDialog(view: View) {
        BaziVIPActivity.start(view.context)
        Analytics.onEvent(view.context, "V230_yunshi_lock_click")
    }


}
