/*
 * Routes the fate module's entry points (screens, fragments, widget refreshes) to the module's
 * activities and a background worker, and builds the daily and weekly fortune notification
 * payloads. The two suspend methods share one cache in KeyValueStore, keyed per record and per
 * day. Each drops yesterday's entry and reuses today's stored JSON if it is non-empty; otherwise
 * it fetches the endpoint, decodes the response's "data" string and stores the result. For an
 * example record both methods return an empty string and send no request.
 */
package com.velviria.almanac.fate.provider

import android.content.Context
import androidx.fragment.app.Fragment
import app.bazi.module.ModuleLauncher
import app.http.RequestCoroutines
import app.vip.RecordManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.bean.YunShiNotify
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.ext.toJson
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.fate.activity.BaZiWidgetConfigActivity
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.BaziYunShiActivity
import com.velviria.almanac.fate.activity.BzPaiPanMainActivity
import com.velviria.almanac.fate.fragment.BaziYunShiFragment
import com.velviria.almanac.fate.fragment.YunShiMainFragment
import com.velviria.almanac.fate.work.BaZiWidgetWorker
import http.HttpRequestHub
import router2.RouteProvider
import service.FateNotifyProvider
import service.WidgetModuleService
import storage.KeyValueStore
import java.util.Calendar

/**
 * Registered with ARouter under this path, so one instance answers the route, notification and
 * widget interfaces.
 */
@Route(path = "/fate/service/main")
class FateProvider : RouteProvider, FateNotifyProvider, WidgetModuleService {

  /**
   * Holds no state, so there is nothing to prepare.
   */
  override fun init(context: Context?) {
  }

  override fun openUrl(context: Context?, modeleName: String) {
    // A null context throws NullPointerException here before any launch.
    ModuleLauncher.launchModule(context!!, modeleName)
  }

  override fun openLogin(context: Context?) {
    BaziYunShiActivity.start(context)
  }

  override fun openHome(context: Context?) {
    BaziVIPActivity.start(context)

  }

  override fun getMainActivityClass(): Class<*> {
    return BaziYunShiActivity::class.java
  }

  // The screen the fortune notifications open.
  override fun getYunshiActivityClass(): Class<*> = BaziYunShiActivity::class.java

  override fun getEntryClass(): Class<*> {
    // 返回widget的配置界面
    return BaZiWidgetConfigActivity::class.java
  }

  override fun getPrimaryFragment(): Fragment {
    return BaziYunShiFragment()
  }

  override fun getSecondaryFragment(): Fragment {
    return YunShiMainFragment()
  }

  /**
   * Passes page and object through unchanged to the chart activity.
   */
  override fun startLampActivity(context: Context?, page: Int, `object`: Int) {
    BzPaiPanMainActivity.start(context, page, `object`)
  }

  /**
   * updateWidget and bind both end here, so every widget refresh goes through
   * BaZiWidgetWorker.start; a null context throws before the worker is reached.
   */
  override fun startActivityWithArgs(context: Context?, page: Int, `object`: Int) {
    //开启8字运势workMenager
    BaZiWidgetWorker.start(context!!, page, `object`)
  }

  // The widget screens ask for the same page and refresh under the widget service's names.
  override fun getActivityClass(): Class<*> = getEntryClass()

  override fun getMainActivity(): Class<*> = getEntryClass()

  override fun updateWidget(context: Context?, id: Int, widgetId: Int) = startActivityWithArgs(context, id, widgetId)

  override fun bind(context: Context?, id: Int, widgetId: Int) = startActivityWithArgs(context, id, widgetId)

  /**
   * Returns the notification JSON for today, built from the cached or freshly fetched fortune
   * data.
   */
  suspend fun getTodayYunShi(): String {
    val record = RecordManager.loadCachedRecord()
    if (RecordManager.isExample(record))
    {
      return  ""
    }
    // The headers are built for this path, and the request at the fetch step targets the same
    // path.
    val headers = PayHeaderBuilder.createHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/algorithm/meiriyiwen/newyunshi")
    headers.put(PrayApi.buildHeaders())
    val params = HttpParams()
    params.put("name", record?.name)
    // The stored birthday is yyyyMMddHHmmss and is re-sent as yyyy-MM-dd HH:mm:ss, e.g.
    // 19900102030405 becomes 1990-01-02 03:04:05.
    params.put("birthday", record?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyy-MM-dd HH:mm:ss"))
    // Gender is 1 only when isMale is true; false or a null record sends 0.
    params.put("gender", if (record?.isMale == true) 1 else 0)
    params.put("mmc_lang", PrayApi.getLangTag())
    val todayCal: Calendar = Calendar.getInstance()
    val yesterdayCal: Calendar = Calendar.getInstance()
    yesterdayCal.add(Calendar.DATE, -1)
    // For record id 42 the key is day_yunshi_42_ followed by today's yyyyMMdd; a null record puts
    // the text "null" in place of the id.
    val todayCacheKey: String = "day_yunshi_" + record?.id +"_"+ todayCal.formatCalendarDate("yyyyMMdd")
    val yesterdayCacheKey: String =  "day_yunshi_" + record?.id +"_"+  yesterdayCal.formatCalendarDate("yyyyMMdd")
    // drop yesterday's cached result; today's cached result is reused if present
    KeyValueStore.remove(yesterdayCacheKey)
    val todayString: String? = KeyValueStore.getString(todayCacheKey)

    val bz: YunShiData =
      if (todayString?.isNotEmpty() == true) {
        GsonUtils.fromJson(todayString, object : TypeToken<YunShiData>() {}.type)
      }
                   else {
        val call: GetRequest<String> = HttpRequestHub.get(ApiClient.urls.getApi(ApiClient.getHost()) + "/algorithm/meiriyiwen/newyunshi")
        val obj = RequestCoroutines.fetchString(call, params, headers, 2)
        // If the response has no "data" field, dataJson is null and reading asString throws.
        val dataJson = JsonParser().parse(obj).asJsonObject.get("data")
        val todayDecodeJson = StringExt.decode(dataJson.asString)
        // The decoded JSON is stored before it is parsed, so a later call on the same day, from
        // either method, skips both the request and the decode.
        KeyValueStore.put(todayCacheKey, todayDecodeJson)
        GsonUtils.fromJson(todayDecodeJson, object : TypeToken<YunShiData>() {}.type)
      }
    // A missing today section falls back to score 0 with an empty tag and comment. When the scores
    // list is present, its first element (if any) is read.
    val todayNumScore= bz.today?.scores?.firstOrNull()?.score?: 0
    val todayNumTag = bz.today?.tag?: ""
    val todayNumComment = bz.today?.generalComment?:""
    // The result is serialized to a JSON string.
    return YunShiNotify(todayNumScore,todayNumTag,todayNumComment).toJson()

  }
  /**
   * Uses the same request and the same daily cache key as getTodayYunShi, so whichever method runs
   * first fills the cache for the other.
   */
  suspend fun getWeekYunShi():String{
    val record = RecordManager.loadCachedRecord()
    if (RecordManager.isExample(record))
    {
      return  ""
    }
    val headers = PayHeaderBuilder.createHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), "/algorithm/meiriyiwen/newyunshi")
    headers.put(PrayApi.buildHeaders())
    val params = HttpParams()
    params.put("name", record?.name)
    params.put("birthday", record?.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyy-MM-dd HH:mm:ss"))
    params.put("gender", if (record?.isMale == true) 1 else 0)
    params.put("mmc_lang", PrayApi.getLangTag())
    val todayCal: Calendar = Calendar.getInstance()
    val yesterdayCal: Calendar = Calendar.getInstance()
    yesterdayCal.add(Calendar.DATE, -1)
    val todayCacheKey: String = "day_yunshi_" + record?.id +"_"+ todayCal.formatCalendarDate("yyyyMMdd")
    val yesterdayCacheKey: String =  "day_yunshi_" + record?.id +"_"+  yesterdayCal.formatCalendarDate("yyyyMMdd")
    // drop yesterday's cached result; today's cached result is reused if present
    KeyValueStore.remove(yesterdayCacheKey)
    val todayString: String? = KeyValueStore.getString(todayCacheKey)
    val bz: YunShiData =
      if (todayString?.isNotEmpty() == true) {
        GsonUtils.fromJson(todayString, object : TypeToken<YunShiData>() {}.type)
      }
                   else {
        val call: GetRequest<String> = HttpRequestHub.get(ApiClient.urls.getApi(ApiClient.getHost()) + "/algorithm/meiriyiwen/newyunshi")
        val obj = RequestCoroutines.fetchString(call, params, headers, 2)
        val dataJson = JsonParser().parse(obj).asJsonObject.get("data")
        val todayDecodeJson = StringExt.decode(dataJson.asString)
        KeyValueStore.put(todayCacheKey, todayDecodeJson)
        GsonUtils.fromJson(todayDecodeJson, object : TypeToken<YunShiData>() {}.type)
      }
    // The week payload carries no score and sends -1 instead.
    val WeekScore= -1
    val WeekTag = bz.week?.tag?: ""
    // A null figures or comment list yields an empty comment. An empty list makes get(0) throw
    // IndexOutOfBoundsException.
    val WeekComment = bz.week?.figures?.get(0)?.comment?.get(0)?:""
    return YunShiNotify(WeekScore,WeekTag,WeekComment).toJson()
  }

}
