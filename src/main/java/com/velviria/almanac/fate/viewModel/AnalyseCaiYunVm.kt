/*
 * Fetches a wealth-fortune analysis for one person record from a remote endpoint and exposes it as
 * LiveData, plus helpers that turn the parsed bean into styled text and chart points for the view.
 * loadData picks the record, publishes it and refreshes the unlock flag. It then runs the request
 * on IO: headers and params are built, the "data" string of the JSON reply is decoded and parsed
 * into AnalyseCaiYunData. A success posts analyseData and ends loading; a failed result goes to
 * stateFailed with pullErrorConsumer(). The formatting helpers catch their own exceptions and fall
 * back to null, false, 0 or empty text, so a short or malformed reply does not break binding.
 */
package com.velviria.almanac.fate.viewModel

import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.MutableLiveData
import analytics.Analytics
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.coroutine.other.stateFailed
import com.velviria.almanac.expansion.appendSpan
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.toColorSpan
import com.velviria.almanac.expansion.toColorText
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.bean.AnalyseCaiYunData
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.widget.LinearGraphView
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import http.HttpRequestHub
import kotlin.math.max
import app.http.apiFetchString
import app.vip.RecordManager
import app.vip.VipManager

class AnalyseCaiYunVm : LoadingViewModel() {

    private var contactWrapper: ContactWrapper? = null

    val analyseData = MutableLiveData<AnalyseCaiYunData>()

    val analyseItems = MutableLiveData<List<Any>>()

    /**
     * 信息模板
     */
    val recordModel = MutableLiveData<RecordModel>()

    //是否解锁过
    val isUnLock = MutableLiveData<Boolean>()

    /**
     * Rebuilt from string resources on every read, so each access returns a new list; index 2 uses
     * the same resource as index 2 of badYKey.
     */
    val goodYKey: ArrayList<String>
        get() = arrayListOf(
            ResourceUtils.getString(R.string.yunshi_bzmp_jijia),
            ResourceUtils.getString(R.string.yunshi_bzmp_jia),
            ResourceUtils.getString(R.string.yunshi_bzmp_yiban),
            ResourceUtils.getString(R.string.yunshi_bzmp_qianjia),
            ""
        )

    val badYKey: ArrayList<String>
        get() = arrayListOf(
            ResourceUtils.getString(R.string.yunshi_bzmp_weixian),
            ResourceUtils.getString(R.string.yunshi_bzmp_rongyi),
            ResourceUtils.getString(R.string.yunshi_bzmp_yiban),
            ResourceUtils.getString(R.string.yunshi_bzmp_buyi),
            ""
        )

    /**
     * 加载数据
     */
    fun loadData(record: RecordModel = resolveRecordModel()) {
        // Reassigns only when the id differs, so observers are not notified again for the same
        // record. With no argument the default reads recordModel first, so a reload keeps the
        // current record.
        if (recordModel.value?.id != record.id) {
            recordModel.value = record
        }

        // Refreshes the unlock flag before the request starts, independent of its outcome.
        onContactRefresh(record.id)

        doUILaunch {
            loading()

            val data = doIOResult {
                //转换时间
                val birthday = record.birthday
                // The birthday arrives as yyyyMMddHHmmss and is sent without seconds, e.g.
                // "19900101083000" becomes "199001010830"; a null birthday sends a null birthday
                // param.
                val date = if (birthday != null) parseDate(birthday, "yyyyMMddHHmmss") else null
                val dateStr = if (date != null) formatDateText(date, "yyyyMMddHHmm") else null
                val name = record.name
                val gender = record.gender

                // The path given here must stay equal to the one appended to the URL below, since
                // the headers are built for that exact GET path.
                val headers = PayHeaderBuilder.buildHeaders(
                    PayHeaderBuilder.getHost(),
                    HttpMethod.GET.toString(),
                    "/algorithm/v2/bzdjp/bazicaiyun")
                val httpParams = HttpParams()
                httpParams.put("name", name)
                httpParams.put("birthday", dateStr)
                httpParams.put("gender", gender)
                val params = ApiClient.buildParams(httpParams)
                val request =
                    HttpRequestHub.get<String>(ApiClient.getBaseUrl(ApiClient.defaultHost()) + "/algorithm/v2/bzdjp/bazicaiyun")
                val json = request.apiFetchString(params, headers, 1)
                // The reply must be a JSON object whose "data" member is a string; otherwise
                // asJsonObject or asString throws inside this IO block.
                val jsonObject = JsonParser().parse(json).asJsonObject

                // The payload is encoded and must pass StringExt.decode before Gson can parse it.
                val json_string = StringExt.decode(jsonObject.get("data").asString)
                GsonUtils.fromJson<AnalyseCaiYunData>(json_string, object : TypeToken<AnalyseCaiYunData>() {}.type)
            }

            data.onCheckSuccess { bean ->
                analyseData.value = bean
                loadingSuccess()
            }?.stateFailed(pullErrorConsumer())
        }
    }

    /**
     * Turns up to five numeric strings into chart points; a null list gives an empty list.
     */
    fun getLinearGraphXItems(dayList: List<String>?): ArrayList<LinearGraphView.XItem> {
        val mXItems = ArrayList<LinearGraphView.XItem>()
        val items = dayList ?: return mXItems

        items.forEachIndexed { i, year ->
            val xKey = when (i) {
                0 -> ResourceUtils.getString(R.string.yunshi_bzmp_dayun_2)
                1 -> ResourceUtils.getString(R.string.yunshi_bzmp_dayun_3)
                2 -> ResourceUtils.getString(R.string.yunshi_bzmp_dayun_4)
                3 -> ResourceUtils.getString(R.string.yunshi_bzmp_dayun_5)
                4 -> ResourceUtils.getString(R.string.yunshi_bzmp_dayun_6)
                else -> ""
            }
            // A null or non-numeric entry scores 0.
            var score: Int = try {
                year.toIntOrNull()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            } ?: 0
            // Scales each value by 25, e.g. "3" becomes 75 and "4" becomes 100.
            score *= 25
            val xItem = LinearGraphView.XItem(xKey, score)
            mXItems.add(xItem)
        }
        return mXItems
    }

    /**
     * Returns null only for a null list; an empty list yields an empty builder.
     */
    fun getShiYi(results: List<String>?): CharSequence? {
        if (results == null) {
            return null
        }
        val shiyi = SpannableStringBuilder()
        for (result in results) {
            // Puts a blank line between entries but not before the first one.
            if (shiyi.isNotEmpty()) {
                shiyi.append("\n\n")
            }
            // Entries containing an asterisk are drawn in grey at the sp12 size; the rest keep
            // default styling.
            if (result.contains("*")) {
                shiyi.appendSpan(result, ResourceUtils.getColor(R.color.yunshi_color_999999), R.dimen.sp12)
            } else {
                shiyi.append(result)
            }
        }
        return shiyi
    }

    /**
     * Reads the level id of the current analyseData rather than a passed-in bean.
     */
    fun getGeJuScoreLevel(): Int {
        var score: Int = try {
            analyseData.value?.caiFuGeJu?.geJu?.levelId?.toIntOrNull()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: 1
        // Missing or non-numeric ids give 1 and lower values clamp to 1, e.g. "0" or "-3" give 1
        // while "4" stays 4; there is no upper bound.
        score = max(1, score)
        return score
    }

    /**
     * The first content entry gets the zheng label and the second the pian label, each followed by
     * a full-width colon; later entries get no prefix. All content text is grey.
     */
    fun getXianTianCaiYunShiYi(data: AnalyseCaiYunData?): CharSequence {
        val shiyi = SpannableStringBuilder()
        try {
            data?.xianTianCaiFu?.caiYunZhiShu?.content?.forEachIndexed { i, s ->
                if (shiyi.isNotEmpty()) {
                    shiyi.append("\n\n")
                }
                if (i == 0) {
                    shiyi.append(ResourceUtils.getString(R.string.yunshi_bzmp_caiyun_zheng) + "：")
                } else if (i == 1) {
                    shiyi.append(ResourceUtils.getString(R.string.yunshi_bzmp_caiyun_pian) + "：")
                }
                shiyi.append(s.toColorSpan(ResourceUtils.getColor(R.color.yunshi_color_999999)))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return shiyi
    }

    /**
     * A null bean, an out-of-range index or a non-numeric score all give 0.
     */
    fun getXianTianScore(data: AnalyseCaiYunData?, index: Int): Int {
        var score: Int = try {
            data?.xianTianCaiFu?.caiYunZhiShu?.scores?.get(index)?.toIntOrNull()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: 0
        return score
    }

    /**
     * Builds the same five labels on every call; index 3 reuses the resource shared by goodYKey
     * and badYKey.
     */
    fun getGeJuScore(data: AnalyseCaiYunData?): List<CharSequence> {
        val geJuScores: List<CharSequence> = listOf(
            ResourceUtils.getString(R.string.yunshi_bzmp_juejia),
            ResourceUtils.getString(R.string.yunshi_bzmp_shangjia),
            ResourceUtils.getString(R.string.yunshi_bzmp_lianghao),
            ResourceUtils.getString(R.string.yunshi_bzmp_yiban),
            ResourceUtils.getString(R.string.yunshi_bzmp_qianjia)
        )
        return geJuScores
    }

    /**
     * Joins every term of one pillar with newlines, each colored by its own term color; a null
     * term value adds an empty colored string.
     */
    fun getZhiShen(bean: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            val builder = SpannableStringBuilder()
            // A null bean or missing list leaves the builder empty, so callers get empty text,
            // while an out-of-range index is caught and gives null.
            val zhiShen = bean?.zhiShen?.get(index)
            zhiShen?.forEach { term ->
                if (builder.isNotEmpty()) builder.append("\n")
                val value = term?.value
                builder.append((value ?: "").toColorText(term?.color))
            }
            builder
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same layout as getZhiShen but shows each term's wuxing instead of its value.
     */
    fun getZhiShenWuXing(bean: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            val builder = SpannableStringBuilder()
            bean?.zhiShen?.get(index)?.forEach { term ->
                if (builder.isNotEmpty()) builder.append("\n")
                val value = term?.wuxing
                builder.append((value ?: "").toColorText(term?.color))
            }
            builder
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike the list helpers, a null bean here gives null rather than empty text, as does an
     * out-of-range index.
     */
    fun getTG(bean: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            bean?.tianGan?.get(index)?.let {
                val value = it.value
                value.toColorText(it.color)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun getDZ(bean: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            bean?.diZhi?.get(index)?.let {
                val value = it.value
                value.toColorText(it.color)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the raw tag without coloring; null on a missing bean or bad index.
     */
    fun getTGTag(bean: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            bean?.tianGan?.get(index)?.tag
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun getDZTag(bean: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            bean?.diZhi?.get(index)?.tag
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Terms are read without null checks, so a null term throws and the whole result becomes null.
     */
    fun getZangGan(bean: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            val builder = SpannableStringBuilder()
            bean?.zangGan?.get(index)?.forEach { term ->
                if (builder.isNotEmpty()) builder.append("\n")
                val value = term.value
                builder.append((value ?: "").toColorText(term.color))
            }
            builder
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun getZangGanWuXing(bean: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            val builder = SpannableStringBuilder()
            bean?.zangGan?.get(index)?.forEach { term ->
                if (builder.isNotEmpty()) builder.append("\n")
                val value = term.wuxing
                builder.append((value ?: "").toColorText(term.color))
            }
            builder
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun getShiShen(bean: ColorBaZiPan?, index: Int): CharSequence? {
        return try {
            bean?.shiShen?.get(index)?.let {
                val value = it.value
                value.toColorText(it.color)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * True only when mark is exactly 1; null, any other value or a bad index give false.
     */
    fun shiShenMark(bean: ColorBaZiPan?, index: Int): Boolean {
        return try {
            val mark = bean?.shiShen?.get(index)?.mark
            (mark != null && mark == 1)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 解锁会员弹窗
     */
    fun showPayDialog(view: View) {
        BaziVIPActivity.start(view.context)
        Analytics.onEvent(view.context, "V230_yunshi_lock_click")
    }

    /**
     * A null id skips the refresh entirely; any non-null id only triggers a fresh subscription
     * check and is not otherwise used.
     */
    fun onContactRefresh(pairId: String?) {
        if (pairId == null) return
        // 每次刷新检查是否解锁
        isUnLock.value = VipManager.hasShunliSubscription()
    }

    /**
     * Re-reads the subscription instead of setting true, so the flag reflects what VipManager
     * reports.
     */
    fun onPayVIPSuccess() {
        // VIP购买成功，变成解锁状态
        isUnLock.value = VipManager.hasShunliSubscription()
    }

    /**
     * Prefers the record already held here and falls back to the global current record, which must
     * then be non-null or this throws.
     */
    private fun resolveRecordModel(): RecordModel {
        var model = recordModel.value
        if (model == null) {
            model = RecordManager.currentRecord.value!!
        }
        return model
    }

}
