/*
 * Holds the LiveData state for a bazi chart screen and fills it from signed GET requests to the
 * bazi algorithm endpoints. Each fetch method signs the same path it calls, sends the record's
 * name, birthday and gender plus any chart indices, and decodes the response's "data" string
 * before Gson parses it. The success block then publishes the result, and most failure blocks
 * clear their target and call pullErrorConsumer. A successful chart fetch triggers the shen-sha
 * explanation fetch. The lookup helpers at the end read bzBasePaiPan and shenShaExplain, so they
 * return empty or null results until both have loaded.
 */
package com.velviria.almanac.fate.viewModel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BzBaseInfo
import com.velviria.almanac.fate.bean.BzBasePaiPan
import com.velviria.almanac.fate.bean.BzShenShaExplain
import com.velviria.almanac.fate.bean.MoreYunShiItem
import com.velviria.almanac.fate.bean.NaYin
import com.velviria.almanac.fate.bean.PaiPanDataLiuYueOrDayItemBean
import com.velviria.almanac.fate.bean.PaiPanTotalDataBean
import com.velviria.almanac.fate.bean.ShenShaExplain
import com.velviria.almanac.fate.bean.ShiShen
import com.velviria.almanac.fate.bean.SingleExplain
import com.velviria.almanac.fate.bean.XingYun
import com.velviria.almanac.fate.bean.ZhiShen
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils

import http.HttpRequestHub
import app.http.fetchString
import fate.color.LuckyStarMatcher

import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * ========================================
 * <p/>
 *
 * 命盘ViewModel
 * <p/>
 *
 */
class MingPanViewModel : LoadingViewModel() {

    val bzBaseInfo = MutableLiveData<BzBaseInfo>() // 基础信息

    val bzBasePaiPan = MutableLiveData<BzBasePaiPan>() // 八字排盘
    val bzXiPan = MutableLiveData<PaiPanTotalDataBean>() // 八字系盘

    /**
     * Each of these three lists comes from a PaiPanTotalDataBean response by keeping a single
     * field (liuYue, liuRi or liuShi). Each deeper level takes the indices of every level above
     * it.
     */
    val liuYuePan = MutableLiveData<List<PaiPanDataLiuYueOrDayItemBean>>() // 八字流月排盘
    val liuRiPan = MutableLiveData<List<PaiPanDataLiuYueOrDayItemBean>>() // 八字流日排盘
    val liuShiPan = MutableLiveData<List<PaiPanDataLiuYueOrDayItemBean>>() // 八字流时排盘

    /**
     * Every lookup helper at the bottom reads this. Only getShenShaExplain sets it, and that runs
     * after a successful getBasePaiPan.
     */
    val shenShaExplain = MutableLiveData<BzShenShaExplain>() // 神煞

    val infoVisible = MutableLiveData(true)  // 页面信息模块是否显示
    val currentAnalysisTab = MutableLiveData<Int>() // 命理分析当前显示的分类

    /**
     * Builds a fresh list on each call, so callers may change it freely. The third argument runs
     * from 0 to 7 in the order the entries are listed.
     */
    fun getMoreItem(context: Context) = mutableListOf(
        MoreYunShiItem(R.drawable.bazi_icon_mingpan, context.getString(R.string.fate_explain_mingpan), 0),
        MoreYunShiItem(R.drawable.bazi_icon_love, context.getString(R.string.fate_explain_love), 1),
        MoreYunShiItem(R.drawable.bazi_icon_caiyun, context.getString(R.string.fate_explain_caifu), 2),
        MoreYunShiItem(R.drawable.bazi_icon_shiye, context.getString(R.string.fate_explain_career), 3),
        MoreYunShiItem(R.drawable.bazi_icon_health, context.getString(R.string.fate_explain_health), 4),
        MoreYunShiItem(R.drawable.bazi_icon_year, context.getString(R.string.fate_explain_tenyear), 5),
        MoreYunShiItem(R.drawable.bazi_icon_minggong, context.getString(R.string.fate_explain_minggong), 6),
        MoreYunShiItem(R.drawable.bazi_icon_shishen, context.getString(R.string.fate_explain_shishen), 7)
    )

    /**
     * Holds the first ad of the block flagged "mingzhu_bu". It stays unset until loadPageData's
     * callback finds such a block.
     */
    val mingZhuBu = MutableLiveData<AdContentModel>()

    fun loadPageData() {
        // A null response returns early and leaves mingZhuBu untouched.
        ApiClient.loadAd("395") {
            if (it == null) {
                return@loadAd
            }
            // Only blocks flagged "mingzhu_bu" are used. If several blocks carry that flag, the
            // last one processed wins.
            it.data.forEach { item: AdBlockModel ->
                when(item.flag) {
                    "mingzhu_bu" -> {
                        val adList: List<AdContentModel>? = item.adList
                        // firstOrNull yields null for both a null adList and an empty one, so
                        // observers must handle null.
                        mingZhuBu.value = adList?.firstOrNull()
                    }
                }
            }
        }
    }

    /**
     * 获取八字基础信息
     */
    fun getBaseInfo(archives: RecordModel) {
        doUILaunch {
            doIOResult {
                // The path given to the header builder is the same one appended to the URL below.
                // Keep the two in step when changing the endpoint.
                val headers =
                    PayHeaderBuilder.buildHeaders(
                        PayHeaderBuilder.config(),
                        HttpMethod.GET.toString(),
                        "/algorithm/bazi/zhuanye/base"
                    )

                val params = HttpParams()
                params.put("name", archives.name)
                params.put("birthday", archives.birthday)
                params.put("gender", archives.gender)

                // Common parameters are added on top of name, birthday and gender before the
                // request is sent.
                val mergeParams = ApiClient.appendCommonParams(params)
                val request = HttpRequestHub.get<String>(
                    "${ApiClient.buildUrl(ApiClient.baseHost())}/algorithm/bazi/zhuanye/base")
                val json = request.fetchString(mergeParams, headers, 1)
                val jsonElement = JsonParser().parse(json)
                val jsonObject = jsonElement.asJsonObject
                // The payload sits in "data" as an encoded string rather than a JSON object, so it
                // goes through StringExt.decode before Gson. A missing "data" key leaves
                // jsonElementData null, and the next line throws inside the IO block.
                val jsonElementData = jsonObject.get("data")
                GsonUtils.fromJson<BzBaseInfo>(StringExt.decode(jsonElementData.asString), object : TypeToken<BzBaseInfo>() {}.type)
            }.onCheckSuccess {
                // A failed request clears bzBaseInfo and reports the error below.
                bzBaseInfo.value = it
            }?.onCheckError {
                bzBaseInfo.value = null
                pullErrorConsumer(true)
            }
        }
    }

    /**
     * 获取八字排盘
     */
    fun getBasePaiPan(archives: RecordModel) {
        doUILaunch {
            doIOResult {
                val headers =
                    PayHeaderBuilder.buildHeaders(
                        PayHeaderBuilder.config(),
                        HttpMethod.GET.toString(),
                        "/algorithm/bazi/zhuanye/paipan"
                    )

                val params = HttpParams()
                params.put("name", archives.name)
                params.put("birthday", archives.birthday)
                params.put("gender", archives.gender)

                val mergeParams = ApiClient.appendCommonParams(params)
                val request = HttpRequestHub.get<String>(
                    "${ApiClient.buildUrl(ApiClient.baseHost())}/algorithm/bazi/zhuanye/paipan")
                val json = request.fetchString(mergeParams, headers, 1)
                val jsonElement = JsonParser().parse(json)
                val jsonObject = jsonElement.asJsonObject
                val jsonElementData = jsonObject.get("data")
                GsonUtils.fromJson<BzBasePaiPan>(StringExt.decode(jsonElementData.asString), object : TypeToken<BzBasePaiPan>() {}.type)
            }.onCheckSuccess {
                bzBasePaiPan.value = it
                // The shen-sha explanations are fetched only after the chart succeeds. The lookup
                // helpers read bzBasePaiPan and shenShaExplain together.
                getShenShaExplain(archives)
            }?.onCheckError {
                // Nulling the chart also makes getShenShaExplainList and getShenShaList return
                // empty lists, since both fall back to an empty siZhu list.
                bzBasePaiPan.value = null
                pullErrorConsumer(true)
            }
        }
    }

    /**
     * 获取八字系盘
     */
    fun getBaseXiPan(archives: RecordModel) {
        doUILaunch {
           doIOResult {
               val headers =
                   PayHeaderBuilder.buildHeaders(
                       PayHeaderBuilder.config(),
                       HttpMethod.GET.toString(),
                       "/algorithm/bazi/zhuanye/xipan"
                   )

               val params = HttpParams()
               params.put("name", archives.name)
               params.put("birthday", archives.birthday)
               params.put("gender", archives.gender)

               val mergeParams = ApiClient.appendCommonParams(params)
               val request = HttpRequestHub.get<String>(
                   "${ApiClient.buildUrl(ApiClient.baseHost())}/algorithm/bazi/zhuanye/xipan")
               val json = request.fetchString(mergeParams, headers, 1)
               val jsonElement = JsonParser().parse(json)
               val jsonObject = jsonElement.asJsonObject
               val jsonElementData = jsonObject.get("data")
               // The liu-yue, liu-ri and liu-shi calls parse this same response type, but here the
               // whole bean is published.
               GsonUtils.fromJson<PaiPanTotalDataBean>(StringExt.decode(jsonElementData.asString), object : TypeToken<PaiPanTotalDataBean>() {}.type)
           }.onCheckSuccess {
               bzXiPan.value = it
           }?.onCheckError {
               bzXiPan.value = null
               pullErrorConsumer(true)
           }
        }
    }

    /**
     * 获取流月排盘
     */
    fun getLiuYuePan(archives: RecordModel, daYunIndex: Int, liuNianIndex: Int) {
        doUILaunch {
            doIOResult {
                val headers =
                    PayHeaderBuilder.buildHeaders(
                        PayHeaderBuilder.config(),
                        HttpMethod.GET.toString(),
                        "/algorithm/bazi/zhuanye/yun/liuyue"
                    )

                val params = HttpParams()
                params.put("name", archives.name)
                params.put("birthday", archives.birthday)
                params.put("gender", archives.gender)
                // Indices are forwarded as given, with no range check on this side.
                params.put("daYunIndex", daYunIndex)
                params.put("liuNianIndex", liuNianIndex)

                val mergeParams = ApiClient.appendCommonParams(params)
                val request = HttpRequestHub.get<String>(
                    "${ApiClient.buildUrl(ApiClient.baseHost())}/algorithm/bazi/zhuanye/yun/liuyue")
                val json = request.fetchString(mergeParams, headers, 1)
                val jsonElement = JsonParser().parse(json)
                val jsonObject = jsonElement.asJsonObject
                val jsonElementData = jsonObject.get("data")
                GsonUtils.fromJson<PaiPanTotalDataBean>(StringExt.decode(jsonElementData.asString), object : TypeToken<PaiPanTotalDataBean>() {}.type)
            }.onCheckSuccess {
                // Only the liuYue field of the response is kept. If that field is null, observers
                // get null just as on failure, but without an error report.
                liuYuePan.value = it.liuYue
            }?.onCheckError {
                liuYuePan.value = null
                pullErrorConsumer(true)
            }
        }
    }

    /**
     * 获取流日排盘
     */
    fun getLiuRiPan(archives: RecordModel, daYunIndex: Int, liuNianIndex: Int, liuYueIndex: Int) {
        doUILaunch {
            doIOResult {
                val headers =
                    PayHeaderBuilder.buildHeaders(
                        PayHeaderBuilder.config(),
                        HttpMethod.GET.toString(),
                        "/algorithm/bazi/zhuanye/yun/liuri"
                    )

                val params = HttpParams()
                params.put("name", archives.name)
                params.put("birthday", archives.birthday)
                params.put("gender", archives.gender)
                params.put("daYunIndex", daYunIndex)
                params.put("liuNianIndex", liuNianIndex)
                params.put("liuYueIndex", liuYueIndex)

                val mergeParams = ApiClient.appendCommonParams(params)
                val request = HttpRequestHub.get<String>(
                    "${ApiClient.buildUrl(ApiClient.baseHost())}/algorithm/bazi/zhuanye/yun/liuri")
                val json = request.fetchString(mergeParams, headers, 1)
                val jsonElement = JsonParser().parse(json)
                val jsonObject = jsonElement.asJsonObject
                val jsonElementData = jsonObject.get("data")
                GsonUtils.fromJson<PaiPanTotalDataBean>(StringExt.decode(jsonElementData.asString), object : TypeToken<PaiPanTotalDataBean>() {}.type)
            }.onCheckSuccess {
                // As with the month list, only liuRi is published from the response.
                liuRiPan.value = it.liuRi
            }?.onCheckError {
                liuRiPan.value = null
                pullErrorConsumer(true)
            }
        }
    }

    /**
     * 获取流时排盘
     */
    fun getLiuShiPan(archives: RecordModel, daYunIndex: Int, liuNianIndex: Int, liuYueIndex: Int, liuRiIndex: Int) {
        doUILaunch {
            doIOResult {
                val headers =
                    PayHeaderBuilder.buildHeaders(
                        PayHeaderBuilder.config(),
                        HttpMethod.GET.toString(),
                        "/algorithm/bazi/zhuanye/yun/liushi"
                    )

                val params = HttpParams()
                params.put("name", archives.name)
                params.put("birthday", archives.birthday)
                params.put("gender", archives.gender)
                params.put("daYunIndex", daYunIndex)
                params.put("liuNianIndex", liuNianIndex)
                params.put("liuYueIndex", liuYueIndex)
                // The hour list takes all four indices, one for each level from da-yun down to
                // day.
                params.put("liuRiIndex", liuRiIndex)

                val mergeParams = ApiClient.appendCommonParams(params)
                val request = HttpRequestHub.get<String>(
                    "${ApiClient.buildUrl(ApiClient.baseHost())}/algorithm/bazi/zhuanye/yun/liushi")
                val json = request.fetchString(mergeParams, headers, 1)
                val jsonElement = JsonParser().parse(json)
                val jsonObject = jsonElement.asJsonObject
                val jsonElementData = jsonObject.get("data")
                GsonUtils.fromJson<PaiPanTotalDataBean>(StringExt.decode(jsonElementData.asString), object : TypeToken<PaiPanTotalDataBean>() {}.type)
            }.onCheckSuccess {
                // Only liuShi is published from the response.
                liuShiPan.value = it.liuShi
            }?.onCheckError {
                liuShiPan.value = null
                pullErrorConsumer(true)
            }
        }
    }

    /**
     * 获取神煞介绍
     */
    fun getShenShaExplain(archives: RecordModel) {
        doUILaunch {
            doIOResult {
                val headers =
                    PayHeaderBuilder.buildHeaders(
                        PayHeaderBuilder.config(),
                        HttpMethod.GET.toString(),
                        "/algorithm/bazi/zhuanye/jieshi"
                    )

                val params = HttpParams()
                params.put("name", archives.name)
                params.put("birthday", archives.birthday)
                params.put("gender", archives.gender)

                val mergeParams = ApiClient.appendCommonParams(params)
                val request = HttpRequestHub.get<String>(
                    "${ApiClient.buildUrl(ApiClient.baseHost())}/algorithm/bazi/zhuanye/jieshi")
                val json = request.fetchString(mergeParams, headers, 1)
                val jsonElement = JsonParser().parse(json)
                val jsonObject = jsonElement.asJsonObject
                val jsonElementData = jsonObject.get("data")
                GsonUtils.fromJson<BzShenShaExplain>(StringExt.decode(jsonElementData.asString), object : TypeToken<BzShenShaExplain>() {}.type)
            }.onCheckSuccess {
                shenShaExplain.value = it
            }?.onCheckError {
                // Unlike the other fetches, a failure here keeps the previous shenShaExplain.
                // Lookups may then still answer from an earlier record's explanations.
                pullErrorConsumer(true)
            }
        }
    }

    /**
     * 获取福星列表
     */
    fun getFuXingExplainList(zhiShenList: List<ZhiShen>?): ArrayList<SingleExplain> {
        // Matches against the shiShen explanation list. Before explanations load, that list is
        // empty and so is the result.
        val explainList = shenShaExplain.value?.explain?.shiShen ?: arrayListOf()
        val result: ArrayList<SingleExplain> = arrayListOf()

        // Result order follows zhiShenList and keeps its duplicates, and the break takes only the
        // first matching explanation. Example: values [A, B, A] with explanations titled A and B
        // give [A, B, A].
        zhiShenList?.forEach { zhiShen ->
            for (explain in explainList) {
                if (zhiShen.value == explain.title) {
                    result.add(explain)
                    break
                }
            }
        }

        return result
    }

    /**
     * 获取纳音解释
     */
    fun getNaYinExplainList(naYin: NaYin?): SingleExplain? {
        val explainList = shenShaExplain.value?.explain?.naYin ?: arrayListOf()
        // Returns the first explanation whose title equals naYin.value. When naYin is null, only
        // an entry with a null title can match, and an empty list returns null.
        explainList.forEach { explain: SingleExplain ->
            if (naYin?.value == explain.title) {
                return explain
            }
        }

        return null
    }

    /**
     * 获取十神解释
     */
    fun getShiShenExplainList(shiShen: ShiShen?): SingleExplain? {
        val explainList = shenShaExplain.value?.explain?.shiShen ?: arrayListOf()
        // Uses the same first-match rule as getNaYinExplainList, over the shiShen list.
        explainList.forEach { explain: SingleExplain ->
            if (shiShen?.value == explain.title) {
                return explain
            }
        }

        return null
    }

    /**
     * 获取星运解释
     */
    fun getXingYunExplainList(xingYun: XingYun?): SingleExplain? {
        val explainList = shenShaExplain.value?.explain?.changShen ?: arrayListOf()
        // Uses the same first-match rule, over the changShen list, keyed by xingYun.value.
        explainList.forEach { explain: SingleExplain ->
            if (xingYun?.value == explain.title) {
                return explain
            }
        }

        return null
    }

    /**
     * 获取指定一柱的神煞解释列表
     */
    fun getShenShaExplainList(index: Int): ArrayList<SingleExplain> {
        val siZhuList = bzBasePaiPan.value?.paiPan?.pan?.siZhu ?: arrayListOf()
        val explainList = shenShaExplain.value?.explain?.shenSha ?: arrayListOf()
        val result = ArrayList<SingleExplain>()

        // Fewer than four pillars, including a chart not yet loaded, yields an empty list. The
        // index itself is not range-checked, so a value outside 0 until siZhuList.size throws.
        if (siZhuList.size < 4) return result
        val shenShaList = siZhuList[index].shenSha
        // A pillar without shen-sha gives an empty result. Each shen-sha adds at most its first
        // matching explanation, in the pillar's own order.
        shenShaList?.forEach { shenSha ->
            for (explain in explainList) {
                if (shenSha.value == explain.title) {
                    result.add(explain)
                    break
                }
            }
        }

        return result
    }

    /**
     * 获取神煞列表( type: true => 吉神, false => 凶煞)
     */
    fun getShenShaList(explainList: List<SingleExplain>?, type: Boolean): List<ShenShaExplain> {
        val siZhuList = bzBasePaiPan.value?.paiPan?.pan?.siZhu ?: arrayListOf()
        val result: MutableList<ShenShaExplain> = mutableListOf()
        // This is the same four-pillar guard as in getShenShaExplainList.
        if (siZhuList.size < 4) return result

        val shenShaList = ArrayList<String>()
        // type decides which matcher test filters the names. A name found in several pillars is
        // added once per occurrence here and deduplicated below.
        siZhuList.forEachIndexed { _, zhu ->
            zhu.shenSha?.forEach { shenSha ->
                if (type) {
                    if (LuckyStarMatcher.instance.isGoodStar(shenSha.value)) {
                        shenShaList.add(shenSha.value!!)
                    }
                } else {
                    if (LuckyStarMatcher.instance.isBadStar(shenSha.value)) {
                        shenShaList.add(shenSha.value!!)
                    }
                }
            }
        }

        // distinct keeps first-seen order, so stars appear in the order they first occur across
        // the pillars.
        shenShaList.distinct().forEach { title ->
            // 查找explain
            val explain = explainList?.find { explain -> explain.title == title }

            // Slot i becomes true when pillar i carries this title. For example, a star in pillars
            // 0 and 2 gives [true, false, true, false]. There are four slots, one for each pillar
            // the guard requires.
            val showList = mutableListOf(false, false, false, false)
            siZhuList.forEachIndexed { index, zhu ->
                zhu.shenSha?.forEach { shenSha ->
                    if (shenSha.value == title) {
                        showList[index] = true
                    }
                }
            }

            result.add(ShenShaExplain(title, explain, showList))
        }

        return result
    }
}
