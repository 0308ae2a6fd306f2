/*
 * Fetches a BaZi analysis for one birth record and turns the parsed result into styled text for
 * the screen. loadData stores the record in recordModel and requests the analysis off the UI
 * thread. It reads the response's data field as a string, passes it through StringExt.decodeText
 * and has Gson build an AnalyseMingGeData, which it posts to mingGeData. The other methods keep no
 * state: views pass that data back with an index or a section, and each method returns plain or
 * colored text. Index lookups catch out-of-range errors and return null or false, so callers can
 * probe positions freely.
 */
package com.velviria.almanac.fate.viewModel

import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.coroutine.other.handleError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.AnalyseMingGeData
import com.velviria.almanac.fate.bean.MgContent
import com.velviria.almanac.fate.bean.MgIcons
import com.velviria.almanac.fate.bean.MgShiShenXingContent
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils
import http.HttpRequestHub
import kotlin.math.max
import app.http.RequestCoroutines
import app.vip.RecordManager
import app.text2.appendColor
import app.text2.appendColoredSize
import app.text2.joinStrings
import app.text2.spanColorString

/**
 * Holds two observable values: the analysed record and its result; loading and error state come
 * from LoadingViewModel.
 */
class AnalyseMingGeVm : LoadingViewModel() {

    val mingGeData = MutableLiveData<AnalyseMingGeData>()
    val recordModel = MutableLiveData<RecordModel>()

    // Falls back to the globally selected record when none has been loaded yet
    private val currentRecordModel: RecordModel
        get() = recordModel.value ?: RecordManager.instance.currentRecord.value!!

    /**
     * Pairs url and urlDesc by position into icons. The count is the longer list's size, and the
     * shorter side is padded with nulls. For example, 3 urls and 2 descriptions give 3 icons, and
     * the third has a null desc. A null content gives null rather than an empty list.
     */
    fun getBuQuanFangAnIcons(content: MgContent?): List<MgIcons>? {
        if (content == null) {
            return null
        }

        val result = mutableListOf<MgIcons>()
        val urlSize = content.url?.size ?: 0
        val urlDescSize = content.urlDesc?.size ?: 0
        // Using the longer size means get(i) can go past the shorter list; that
        // IndexOutOfBoundsException is caught below and turned into null.
        val dataSize = max(urlSize, urlDescSize)

        for (i in 0 until dataSize) {
            val url = runCatching {
                content.url?.get(i)
            }.getOrElse {
                it.printStackTrace()
                null
            }

            val desc = runCatching {
                content.urlDesc?.get(i)
            }.getOrElse {
                it.printStackTrace()
                null
            }

            result.add(MgIcons(url, desc))
        }

        return result
    }

    /**
     * Returns the earthly-branch value at pos, colored with its own color. It is null when the
     * data, the list or the entry is missing, or when pos is out of range.
     */
    fun getDZ(data: AnalyseMingGeData?, pos: Int): CharSequence? {
        return runCatching {
            data?.colorBaZiPan?.diZhi?.get(pos)?.let {
                spanColorString(it.value, it.color)
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Same lookup as getDZ, but returns the entry's tag uncolored.
     */
    fun getDZTag(data: AnalyseMingGeData?, pos: Int): CharSequence? {
        return runCatching {
            data?.colorBaZiPan?.diZhi?.get(pos)?.tag
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Joins the weakness lines with blank lines between them and colors only the first line. Null
     * data gives empty text, not null.
     */
    fun getGeJuSelvoVikQueDian(data: AnalyseMingGeData?): CharSequence {
        val ssb = SpannableStringBuilder()

        data?.xianTianGeJu?.xianTianSelvoVik?.selvoVikQueDian?.dec?.forEachIndexed { index, content ->
            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }

            if (index == 0) {
                appendColor(ssb, content, ResourceUtils.getColor(R.color.yunshi_color_c69f61))
            } else {
                ssb.append(content)
            }
        }

        return ssb
    }

    /**
     * Mirrors getGeJuSelvoVikQueDian for the strength lines: first line colored, the rest plain,
     * blank lines between.
     */
    fun getGeJuSelvoVikYouDian(data: AnalyseMingGeData?): CharSequence {
        val ssb = SpannableStringBuilder()

        data?.xianTianGeJu?.xianTianSelvoVik?.selvoVikYouDian?.dec?.forEachIndexed { index, content ->
            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }

            if (index == 0) {
                appendColor(ssb, content, ResourceUtils.getColor(R.color.yunshi_color_c69f61))
            } else {
                ssb.append(content)
            }
        }

        return ssb
    }

    /**
     * Any line containing "*" is shown as a 12sp grey note; other lines stay plain. Lines are
     * separated by blank lines.
     */
    fun getGzgxGuShuShiYi(data: AnalyseMingGeData?): CharSequence {
        val ssb = SpannableStringBuilder()

        data?.mingPanJieDu?.ganZhiGuanXi?.shiYi?.dec?.forEach { content ->
            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }
            if (content.contains("*")) {
                appendColoredSize(ssb, content, ResourceUtils.getColor(R.color.yunshi_color_999999), R.dimen.sp12)
            } else {
                ssb.append(content)
            }
        }

        return ssb
    }

    /**
     * Builds three blocks in order: the heavenly-stem relation, the earthly-branch relation, then
     * desc joined by blank lines.
     */
    fun getGzgxJieShi(data: AnalyseMingGeData?): CharSequence {
        val ssb = SpannableStringBuilder()

        data?.mingPanJieDu?.ganZhiGuanXi?.also {
            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }

            ssb.append(it.tianGanGuanXi ?: "")
            // If tianGanGuanXi is null it appends "", so the builder stays empty and no separator
            // comes before diZhiGuanXi.
            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }
            ssb.append(it.diZhiGuanXi ?: "")

            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }
            ssb.append(joinStrings(it.desc, "\n\n"))
        }

        return ssb
    }

    /**
     * Writes each entry as its title, a blank line, then its body in 13sp grey. Entries are
     * separated by blank lines, and a null title counts as "".
     */
    fun getMgShiShenXingContent(content: MgShiShenXingContent?): CharSequence {
        val ssb = SpannableStringBuilder()

        content?.dec?.forEach { dec ->
            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }

            ssb.append(dec?.title ?: "")
            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }
            appendColoredSize(ssb, dec?.dec, ResourceUtils.getColor(R.color.yunshi_color_666666), R.dimen.sp13)
        }

        return ssb
    }

    /**
     * Same starred-note formatting as getGzgxJieShi's sibling getGzgxGuShuShiYi, applied to the
     * natal-chart glossary.
     */
    fun getMingCiShiYi(data: AnalyseMingGeData?): CharSequence {
        val ssb = SpannableStringBuilder()

        data?.xianTianMingPan?.mingCiShiYi?.dec?.forEach { content ->
            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }
            if (content.contains("*")) {
                appendColoredSize(ssb, content, ResourceUtils.getColor(R.color.yunshi_color_999999), R.dimen.sp12)
            } else {
                ssb.append(content)
            }
        }

        return ssb
    }

    /**
     * Same starred-note formatting, applied to the glossary of the major-luck start section.
     */
    fun getQiDaYunMingCiShiYi(data: AnalyseMingGeData?): CharSequence {
        val ssb = SpannableStringBuilder()

        data?.xianTianMingPan?.qiDaYun?.mingCiShiYi?.dec?.forEach { content ->
            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }
            if (content.contains("*")) {
                appendColoredSize(ssb, content, ResourceUtils.getColor(R.color.yunshi_color_999999), R.dimen.sp12)
            } else {
                ssb.append(content)
            }
        }

        return ssb
    }

    /**
     * Returns the ten-god value at pos in its color. It is null for missing data or an
     * out-of-range pos.
     */
    fun getShiShen(data: AnalyseMingGeData?, pos: Int): CharSequence? {
        return runCatching {
            data?.colorBaZiPan?.shiShen?.get(pos)?.let {
                spanColorString(it.value, it.color)
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Same entry as getShiShen, but colors its wuxing field instead of value.
     */
    fun getShiShenWuXing(data: AnalyseMingGeData?, pos: Int): CharSequence? {
        return runCatching {
            data?.colorBaZiPan?.shiShen?.get(pos)?.let {
                spanColorString(it.wuxing, it.color)
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Returns the heavenly-stem value at pos in its color. It is null for missing data or an
     * out-of-range pos.
     */
    fun getTG(data: AnalyseMingGeData?, pos: Int): CharSequence? {
        return runCatching {
            data?.colorBaZiPan?.tianGan?.get(pos)?.let {
                spanColorString(it.value, it.color)
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Same lookup as getTG, returning the tag uncolored.
     */
    fun getTGTag(data: AnalyseMingGeData?, pos: Int): CharSequence? {
        return runCatching {
            data?.colorBaZiPan?.tianGan?.get(pos)?.tag
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Builds the element value followed by its percent. A full-width space takes the place of a
     * null value. Null data gives an empty builder, while an out-of-range i gives null.
     */
    fun getWuXingDesc(data: AnalyseMingGeData?, i: Int): CharSequence? {
        return runCatching {
            StringBuilder().apply {
                data?.colorBaZiPan?.wuXingCount?.get(i)?.also {
                    append(it.value ?: "　")
                    append(it.percent)
                }
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Returns the image reference of the element count at i. It is null for missing data or an
     * out-of-range i.
     */
    fun getWuXingIcon(data: AnalyseMingGeData?, i: Int): String? {
        return runCatching {
            data?.colorBaZiPan?.wuXingCount?.get(i)?.img
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Same starred-note formatting, applied to the glossary of the favourable-element section.
     */
    fun getXiYongShenMingCiShiYi(data: AnalyseMingGeData?): CharSequence {
        val ssb = SpannableStringBuilder()

        data?.mingPanJieDu?.xiYongShenPart?.mingCiShiYi?.dec?.forEach { content ->
            if (ssb.isNotEmpty()) {
                ssb.append("\n\n")
            }
            if (content.contains("*")) {
                appendColoredSize(ssb, content, ResourceUtils.getColor(R.color.yunshi_color_999999), R.dimen.sp12)
            } else {
                ssb.append(content)
            }
        }

        return ssb
    }

    /**
     * Lists every hidden stem under pillar i, one colored value per line. Missing data gives empty
     * text, while an out-of-range i gives null.
     */
    fun getZangGan(data: AnalyseMingGeData?, i: Int): CharSequence? {
        return runCatching {
            SpannableStringBuilder().apply {
                data?.colorBaZiPan?.zangGan?.get(i)?.forEach {
                    if (isNotEmpty()) {
                        append("\n")
                    }

                    append(spanColorString(it.value, it.color))
                }
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Same as getZangGan, but each line shows the stem's wuxing field.
     */
    fun getZangGanWuXing(data: AnalyseMingGeData?, i: Int): CharSequence? {
        return runCatching {
            SpannableStringBuilder().apply {
                data?.colorBaZiPan?.zangGan?.get(i)?.forEach {
                    if (isNotEmpty()) {
                        append("\n")
                    }

                    append(spanColorString(it.wuxing, it.color))
                }
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Lists every entry under pillar i, one colored value per line, with the same null and empty
     * rules as getZangGan.
     */
    fun getZhiShen(data: AnalyseMingGeData?, i: Int): CharSequence? {
        return runCatching {
            SpannableStringBuilder().apply {
                data?.colorBaZiPan?.zhiShen?.get(i)?.forEach {
                    if (isNotEmpty()) {
                        append("\n")
                    }

                    append(spanColorString(it.value, it.color))
                }
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * The default argument reads currentRecordModel when the call is made, and that throws if
     * neither recordModel nor the global current record has a value.
     */
    fun loadData(record: RecordModel = currentRecordModel) {
        // Posts the record only when its id differs, so observers are not re-notified when the
        // same record is reloaded.
        if (recordModel.value?.id != record.id) {
            recordModel.value = record
        }

        doUILaunch {
            loading()

            val r = doIOResult<AnalyseMingGeData?> {
                // Cuts the seconds from the birthday. For example, "20200101123045" becomes
                // "202001011230". A null or unparsable birthday leaves s null.
                val s = record.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyyMMddHHmm")
                // The headers are built from the host, GET and this path, so the path here must
                // match the one appended to the URL below.
                val headers = PayHeaderBuilder.createHeaders(
                    PayHeaderBuilder.getHost(), HttpMethod.GET.toString(), "/algorithm/v2/bzdjp/bazimingge"
                )
                val params = HttpParams()
                params.put("name", record.name)
                params.put("birthday", s)
                params.put("gender", record.gender)
                val commonParams = ApiClient.commonParams(params)
                val url = ApiClient.resolveHost(ApiClient.baseUrl()) + "/algorithm/v2/bzdjp/bazimingge"
                val request = HttpRequestHub.get<String>(url)
                val str = RequestCoroutines.execute(request, commonParams, headers, 1)
                // The payload is nested: the response is JSON whose data field is a string, and
                // that string is decoded and then deserialized. If data is missing, dataText is
                // null and asString throws inside this block.
                val dataText = JsonParser().parse(str).asJsonObject.get("data")

                GsonUtils.fromJson(
                    StringExt.decodeText(dataText.asString), object : TypeToken<AnalyseMingGeData?>() {
                    }.type
                )
            }

            // On success the parsed data is posted and loading ends. Otherwise the returned error
            // goes to handleError with the view model's error consumer.
            val error = r.onCheckSuccess {
                mingGeData.value = it
                loadingSuccess()
            }

            error?.handleError(pullErrorConsumer())
        }
    }

    /**
     * True only when the ten-god entry at i has mark equal to "1". Missing data, a null mark or an
     * out-of-range i give false.
     */
    fun shiShenMark(data: AnalyseMingGeData?, i: Int): Boolean {
        return runCatching {
            data?.colorBaZiPan?.shiShen?.get(i)?.mark == "1"
        }.getOrElse {
            it.printStackTrace()
            false
        }
    }
}
