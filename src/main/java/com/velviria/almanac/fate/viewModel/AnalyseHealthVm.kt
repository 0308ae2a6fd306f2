/*
 * Fetches a health analysis for a birth record from a remote algorithm endpoint, publishes it
 * through LiveData, and turns its chart fields into display text for the view layer. loadData
 * stores the record and refreshes the unlock flag. It then builds signed GET headers and
 * parameters in a background call, decodes the response's "data" string into AnalyseHealthData,
 * and publishes it to healthyData or passes the failure to pullErrorConsumer. The index-based
 * helpers read one cell of colorBaZiPan or wuXingRelation from the published data, and give null
 * or false instead of throwing when lists are missing or too short. The unlock flag is read again
 * from VipManager after a subscription purchase.
 */
package com.velviria.almanac.fate.viewModel

import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.MutableLiveData
import analytics.Analytics
import app.http.RequestCoroutines
import http.HttpRequestHub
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
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.appendSpan
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.toColorSpan
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.bean.AnalyseHealthData
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper

class AnalyseHealthVm : LoadingViewModel() {
    private var contactWrapper: ContactWrapper? = null
    private val healthyData = MutableLiveData<AnalyseHealthData>()
    private val analyseItems = MutableLiveData<MutableList<Any>>()
    private val recordModel = MutableLiveData<RecordModel>()
    private val isUnLock = MutableLiveData<Boolean>()


    /**
     * The default is the record already selected, or else the app's current record. recordModel is
     * reassigned only when the id differs, so reloading the same record triggers no extra
     * emission.
     */
    fun loadData(record: RecordModel = defaultRecord()) {
        if (recordModel.value?.id != record.id) recordModel.value = record
        onContactRefresh(record.id)
        doUILaunch {
            loading()
            val result = doIOResult {
                // The birthday arrives as yyyyMMddHHmmss and is sent as yyyyMMddHHmm, so seconds
                // are dropped: 19900512083045 becomes 199005120830. A missing or unparseable
                // birthday sends a null parameter.
                val date = record.birthday?.let { parseDate(it, "yyyyMMddHHmmss") }
                val birthday = if (date != null) date.formatDateText("yyyyMMddHHmm") else null
                val name = record.name
                val gender = record.gender
                // The signature is built from the app key, the method and the same path as the URL
                // below, so the two path strings must stay identical.
                val headers = PayHeaderBuilder.createHeaders(
                    PayHeaderBuilder.getAppKey(),
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/bazijiankang"
                )
                val params = HttpParams()
                params.put("name", name)
                params.put("birthday", birthday)
                params.put("gender", gender)
                val requestParams = ApiClient.addCommonParams(params)
                val request: GetRequest<String> = HttpRequestHub.get(
                    ApiClient.resolveHost(ApiClient.defaultHost()) + "/algorithm/v2/bzdjp/bazijiankang"
                )
                val response = RequestCoroutines.execute(request, requestParams, headers, 1)
                // The "data" member must be a JSON string that StringExt.decode turns into
                // AnalyseHealthData JSON; any other shape throws here inside the IO block.
                val data = JsonParser().parse(response).asJsonObject.get("data")
                GsonUtils.fromJson<AnalyseHealthData>(
                    StringExt.decode(data.asString),
                    object : TypeToken<AnalyseHealthData>() {}.type
                )
            }
            // On success the data is published and loading ends; on failure the error goes to the
            // consumer from pullErrorConsumer.
            result.onCheckSuccess {
                healthyData.value = it
                loadingSuccess()
            }?.onCheckError(pullErrorConsumer())
        }
    }

    /**
     * Index i selects one wuXingCount entry. An out-of-range index throws inside get, which is
     * caught and yields null.
     */
    fun getWuXingIcon(data: AnalyseHealthData?, i: Int) = try {
        data?.healthAnalysis?.colorBaZiPan?.wuXingCount?.get(i)?.img
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun getWuXingDesc(data: AnalyseHealthData?, i: Int): CharSequence? = try {
        StringBuilder().apply {
            data?.healthAnalysis?.colorBaZiPan?.wuXingCount?.get(i)?.run {
                // A missing value is replaced by a placeholder character, so the cell is not empty
                // before the percent; a missing percent appends nothing.
                append(value ?: "\u3000")
                append(percent ?: "")
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun getZangGanWuXing(data: AnalyseHealthData?, i: Int): CharSequence? = try {
        SpannableStringBuilder().apply {
            // Each hidden-stem entry becomes one colored line, with newlines only between entries,
            // so there is no leading or trailing break.
            data?.healthAnalysis?.colorBaZiPan?.zangGan?.get(i)?.forEach {
                if (length > 0) append("\n")
                append((it.wuxing ?: "").toColorSpan(it.color))
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun getTG(data: AnalyseHealthData?, i: Int): CharSequence? = try {
        data?.healthAnalysis?.colorBaZiPan?.tianGan?.get(i)?.run {
            value.toColorSpan(color)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun getDZ(data: AnalyseHealthData?, i: Int): CharSequence? = try {
        data?.healthAnalysis?.colorBaZiPan?.diZhi?.get(i)?.run {
            value.toColorSpan(color)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun getShiShen(data: AnalyseHealthData?, i: Int): CharSequence? = try {
        data?.healthAnalysis?.colorBaZiPan?.shiShen?.get(i)?.run {
            value.toColorSpan(color)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun getTGTag(data: AnalyseHealthData?, i: Int): CharSequence? = try {
        data?.healthAnalysis?.colorBaZiPan?.tianGan?.get(i)?.tag
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun getDZTag(data: AnalyseHealthData?, i: Int): CharSequence? = try {
        data?.healthAnalysis?.colorBaZiPan?.diZhi?.get(i)?.tag
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    /**
     * Gives true only when mark equals 1; null data, a missing entry or a caught exception all end
     * as false through the elvis.
     */
    fun shiShenMark(data: AnalyseHealthData?, i: Int) = try {
        data?.healthAnalysis?.colorBaZiPan?.shiShen?.get(i)?.mark == 1
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    } ?: false

    /**
     * Indexes 0 to 4 pick a fixed element label. Any other index adds no label, so the colon is
     * skipped and only the relation text, or an empty string, remains.
     */
    fun getRelationWuXing(data: AnalyseHealthData?, i: Int): CharSequence = StringBuilder().apply {
        when (i) {
            0 -> append(ResourceUtils.getString(R.string.yunshi_bzmp_gold))
            1 -> append(ResourceUtils.getString(R.string.yunshi_bzmp_mu))
            2 -> append(ResourceUtils.getString(R.string.yunshi_bzmp_shui))
            3 -> append(ResourceUtils.getString(R.string.yunshi_bzmp_huo))
            4 -> append(ResourceUtils.getString(R.string.yunshi_bzmp_tu))
        }
        if (isNotEmpty()) append("：")
        append(try {
            data?.healthAnalysis?.wuXingRelation?.get(i)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: "")
    }

    /**
     * Entries are separated by a blank line, and any entry containing an asterisk is drawn gray at
     * 12sp. A null list gives null; an empty list gives an empty builder.
     */
    fun getShiYi(list: MutableList<String>?): CharSequence? = if (list == null) null else SpannableStringBuilder().apply {
        list.forEach {
            if (length > 0) append("\n\n")
            if (it.contains("*")) {
                appendSpan(it, ResourceUtils.getColor(R.color.yunshi_color_999999), R.dimen.sp12)
            } else {
                append(it)
            }
        }
    }

    fun getHealthyData() = healthyData
    fun getAnalyseItems() = analyseItems
    fun getRecordModel() = recordModel
    fun isUnLock() = isUnLock

    /**
     * A null id skips the refresh; otherwise the flag follows the subscription check whatever the
     * id is.
     */
    fun onContactRefresh(id: String?) {
        id ?: return
        isUnLock.value = VipManager.hasShunliSubscription()
    }

    /**
     * Opens the VIP purchase screen and logs the click; the flag is updated later through
     * onPayVIPSuccess.
     */
    fun showPayDialog(view: View) {
        BaziVIPActivity.start(view.context)
        Analytics.onEvent(view.context, "V230_yunshi_lock_click")
    }

    fun onPayVIPSuccess() {
        isUnLock.value = VipManager.hasShunliSubscription()
    }

    /**
     * Throws if there is neither a selected record nor a current record, so calling loadData with
     * no argument needs one of them set.
     */
    private fun defaultRecord() = recordModel.value ?: RecordManager.currentRecord.value!!
}
