/*
 * Loads a marriage analysis for one birth record and turns the result into styled text for
 * data-bound views. loadData picks a record, refreshes the unlock flag, then sends a header-signed
 * GET with name, birthday and gender on an IO coroutine. The response's "data" field holds an
 * encoded string, which is decoded and parsed into AnalyseMarriageData and published through
 * analyseData. The formatting methods read only their arguments, except getZhengYuanYearShiYi,
 * which also reads recordModel. The pan getters index into ColorBaZiPan lists and return null
 * instead of throwing.
 */
package com.velviria.almanac.fate.viewModel

import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.http.RequestCoroutines
import app.vip.RecordManager
import app.vip.VipManager
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.coroutine.other.onError
import com.velviria.almanac.expansion.appendColored
import com.velviria.almanac.expansion.appendHighlight
import com.velviria.almanac.expansion.coloredSpan
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.joinLines
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.bean.AnalyseMarriageData
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import http.HttpRequestHub
import analytics.Analytics

class AnalyseMarriageVm: LoadingViewModel() {
    private var contactWrapper: ContactWrapper? = null
    /**
     * The default argument is evaluated at each call, so a call with no record reuses
     * recordModel's record, or the global current record when recordModel is unset.
     */
    fun loadData(record: RecordModel = currentOrDefaultRecord()) {
        // Comparing by id means a second load of the same record does not re-emit recordModel, and
        // a different object with the same id does not replace the stored one.
        if (this.recordModel.value?.id != record.id) {
            this.recordModel.value = record
        }
        // Refreshes isUnLock before the request starts, so the lock state does not wait on the
        // network.
        onContactRefresh(record.id)
        doUILaunch {
            loading()
            doIOResult {
                // The birthday must be in yyyyMMddHHmmss form and is resent without seconds. For
                // example, "19900215083000" becomes "199002150830". A missing or unparseable
                // birthday leaves birthDate null.
                val birthDate = if (record.birthday != null) {
                    val date = record.birthday!!.parseDate("yyyyMMddHHmmss")
                    if (date != null) {
                        date.formatDateText("yyyyMMddHHmm")
                    } else {
                        null
                    }
                } else {
                    null
                }
                val name = record.name
                val gender = record.gender
                // The path here repeats the one appended to the URL below, so a change to the
                // endpoint needs both strings kept identical.
                val headers = PayHeaderBuilder.buildHeaders(
                    PayHeaderBuilder.commonInfo(), HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/baziyinyuan"
                )
                val params = HttpParams()
                params.put("name", name)
                params.put("birthday", birthDate)
                params.put("gender", gender)
                // Common parameters are added on top of the three record fields collected above.
                val realParams = ApiClient.addCommonParams(params)
                val needUrl: GetRequest<String> = HttpRequestHub.get(
                    ApiClient.resolveUrl(ApiClient.baseUrl())
                            + "/algorithm/v2/bzdjp/baziyinyuan")
                val resultStr = RequestCoroutines.fetchString(
                    needUrl,
                    realParams,
                    headers,
                    1
                )
                // A body that is not a JSON object, or a missing or non-string "data" field,
                // throws here inside the IO block, so no data is published.
                val jsonValue = JsonParser().parse(resultStr).asJsonObject.get("data")
                GsonUtils.fromJson<AnalyseMarriageData>(
                    StringExt.decode(jsonValue.asString),
                    object : TypeToken<AnalyseMarriageData>() {}.type
                )
            }.onCheckSuccess {
                // Runs only on the success path. Observers get the parsed data before the loading
                // state switches to success.
                analyseData.value = it
                loadingSuccess()
            }?.onError(pullErrorConsumer())
        }
    }

    // Falls back to the globally selected record when none is set yet
    private fun currentOrDefaultRecord(): RecordModel {
        // Throws if neither recordModel nor the global current record has a value.
        return recordModel.value ?: RecordManager.instance.currentRecord
            .value!!
    }

    /**
     * Holds the last successfully parsed analysis. It is only replaced by a later successful load.
     */
    val analyseData = MutableLiveData<AnalyseMarriageData>()

    val analyseItems = MutableLiveData<List<Any>>()

    val recordModel = MutableLiveData<RecordModel>()

    /**
     * Reflects whether a VIP subscription is active. It is recomputed on each load with a non-null
     * id and after payment succeeds.
     */
    val isUnLock = MutableLiveData<Boolean>()

    fun onContactRefresh(contactID: String?) {
        // A null id leaves the previous unlock value untouched.
        if (contactID == null) return
        isUnLock.value = VipManager.instance.hasVipSubscription()
    }

    fun onPayVIPSuccess() {
        isUnLock.value = VipManager.instance.hasVipSubscription()
    }

    /**
     * Opens the VIP purchase screen and logs the lock-click analytics event, both using the
     * clicked view's context.
     */
    fun showPayDialog(view: View) {
        BaziVIPActivity.start(view.context)
        Analytics.onEvent(view.context, "V230_yunshi_lock_click")
    }

    /**
     * Builds the explanation list through getShiYi, then the record's name in red, a full-width
     * comma and the year descriptions joined by blank lines. For example, explain ["a"], name "N"
     * and dec ["x","y"] give "a\n\nN，x\n\ny". Null parts become empty text.
     */
    fun getZhengYuanYearShiYi(data: AnalyseMarriageData?): CharSequence? {
        if (data == null) {
            return null
        } else {
            return SpannableStringBuilder().apply {
                append(getShiYi(data.zhengYuan?.year?.explain?.dec?.filterNotNull()) ?: "")
                // The blank-line separator is added only when the explanation produced text, so
                // the name opens the text when there is none.
                if (!isEmpty()) {
                    append("\n\n")
                }
                appendColored(recordModel.value?.name ?: "", ResourceUtils.getColor(R.color.yunshi_color_e04f4c))
                append("，")
                append(data.zhengYuan?.year?.dec?.joinLines("\n\n") ?: "")
            }
        }
    }

    /**
     * Produces two labelled paragraphs in grey, for the positive and then the negative peach
     * description, separated by a blank line.
     */
    fun getTaoHuaShiYi(data: AnalyseMarriageData?): CharSequence? {
        if (data == null) {
            return null
        } else {
            return SpannableStringBuilder().apply {
                append("${ResourceUtils.getString(R.string.yunshi_bzmp_zhengtaohua)}：")
                appendColored(data.ganQing?.peach?.positiveDesc,
                    ResourceUtils.getColor(R.color.yunshi_color_666666))
                append("\n\n")
                append("${ResourceUtils.getString(R.string.yunshi_bzmp_lantaohua)}：")
                appendColored(data.ganQing?.peach?.negativeDesc,
                    ResourceUtils.getColor(R.color.yunshi_color_666666))
            }
        }
    }

    /**
     * index selects an entry in the pan's tianGan list. A null pan or list yields null, and an
     * out-of-range index throws inside try and also yields null.
     */
    fun getTG(pan: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            pan?.tianGan?.get(index)?.run {
                coloredSpan(value, color)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun getTGTag(pan: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            // The inner return exits the function directly, which gives the same result as the try
            // expression.
            return pan?.tianGan?.get(index)?.tag
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun getDZ(pan: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            pan?.diZhi?.get(index)?.run {
                coloredSpan(value, color)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun getDZTag(pan: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            return pan?.diZhi?.get(index)?.tag
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * True only when the entry's mark equals 1. The catch's null is turned into false by the elvis
     * operator, so any failure reads as unmarked.
     */
    fun shiShenMark(pan: ColorBaZiPan?, index: Int): Boolean {
        return try {
            return pan?.shiShen?.get(index)?.mark == 1
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: false
    }

    fun getShiShen(pan: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            pan?.shiShen?.get(index)?.run {
                coloredSpan(value, color)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Puts each entry of the indexed zhiShen list on its own line, so entries "A" and "B" give
     * "A\nB". A null pan or list returns an empty builder rather than null.
     */
    fun getZhiShen(pan: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            val builder = SpannableStringBuilder()
            pan?.zhiShen?.get(index)?.forEach {
                if (!builder.isEmpty()) {
                    builder.append("\n")
                }
                builder.append(coloredSpan(it?.value ?: "", it?.color))
            }
            builder
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses the same layout as getZhiShen but shows each entry's wuxing, so the two texts line up
     * row for row.
     */
    fun getZhiShenWuXing(pan: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            val builder = SpannableStringBuilder()
            pan?.zhiShen?.get(index)?.forEach {
                if (!builder.isEmpty()) {
                    builder.append("\n")
                }
                builder.append(coloredSpan(it?.wuxing ?: "", it?.color))
            }
            builder
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Puts each hidden-stem value on its own line in its colour. A null pan or list returns an
     * empty builder.
     */
    fun getZangGan(pan: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            val builder = SpannableStringBuilder()
            pan?.zangGan?.get(index)?.forEach {
                if (!builder.isEmpty()) {
                    builder.append("\n")
                }
                builder.append(coloredSpan(it?.value ?: "", it.color))
            }
            builder
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Shows the wuxing counterpart of getZangGan, one line per entry in the same order.
     */
    fun getZangGanWuXing(pan: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            val builder = SpannableStringBuilder()
            pan?.zangGan?.get(index)?.forEach {
                if (!builder.isEmpty()) {
                    builder.append("\n")
                }
                builder.append(coloredSpan(it?.wuxing ?: "", it.color))
            }
            builder
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Joins the entries with blank lines. An entry containing "*" goes through appendHighlight in
     * grey at the sp12 size, and any other entry is appended as plain text. An empty list yields
     * an empty builder and only a null list yields null.
     */
    fun getShiYi(list: List<String>?): CharSequence? {
        return if (list == null)
            null
        else {
            SpannableStringBuilder().apply {
                list.forEach {
                    if (isNotEmpty()) {
                        append("\n\n")
                    }
                    if (it.contains("*")) {
                        appendHighlight(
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
    }
}
