/*
 * Refreshes a home-screen widget that shows one configured god, with its offerings, blessing
 * status and wallpaper. doWork loads the stored widget bean and fetches the user's gods from the
 * server. It clears every offering slot on each god, refills the slots from the server's offering
 * list, replaces the locally stored gods and draws the god matching the configured one. Drawing
 * builds a fresh RemoteViews, sets placeholders and text synchronously, and pushes it. Each remote
 * picture is loaded by GlideUtil with a callback that holds the same RemoteViews and pushes it
 * again, so later pushes keep the earlier settings. mXiangType is set by getGongPingType before
 * checkGongPingStatus reads it, and it decides which incense burner view is used.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.work.WorkerParameters

import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.qifu.Offer
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceUtils

import screen.ScreenUtils

import java.util.Date

import qifu.StatsLogger

import mmc.fortunetelling.pray.qifutai.activity.QiFuWidgetConfigActivity
import mmc.fortunetelling.pray.qifutai.dao.GongPing
import mmc.fortunetelling.pray.qifutai.dao.TaoCanGongPing
import mmc.fortunetelling.pray.qifutai.dao.Treasure
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback
import mmc.fortunetelling.pray.qifutai.http.ResponseParser
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient
import mmc.fortunetelling.pray.qifutai.util.BitmapUtil
import mmc.fortunetelling.pray.qifutai.util.DateUtils
import mmc.fortunetelling.pray.qifutai.util.GodDataManager
import mmc.fortunetelling.pray.qifutai.util.JsonDbUtil
import mmc.fortunetelling.pray.qifutai.util.PrefsUtil

import org.json.JSONArray

import user.UserManager

import repository.WidgetRepository

import http.HttpError

class QiFuWidgetWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {
    /**
     * Incense subclassification of the god being drawn: 2 selects the large burner view, any other
     * value selects the small one. It is instance state, so when several widgets are drawn in a
     * loop, each call to setGodView overwrites it.
     */
    private var mXiangType = 1

    override suspend fun doWork(): Result {
        // Both ids default to -1 when absent. A widgetId of -1 makes updateWidgetView redraw every
        // widget of the bean.
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val bean: WidgetBean? = WidgetRepository.getWidgetBean(applicationContext, id)
        // Nothing is drawn or rescheduled unless the bean exists and carries a qiFuConfig. In
        // every case the worker reports success.
        bean?.qiFuConfig?.let { config ->
            loadMyGods(config, widgetId, bean)
            startPeriodicUpdateWork(id, bean?.type, 3L)
        }
        return Result.success()
    }

    /**
     * Requests the user's gods. On a successful response with a non-empty list, it rebuilds and
     * stores them, then draws the entry matching userGod on both id and godid. On a failed
     * response, an empty list, a network error or no match, it draws the empty state by passing
     * null.
     */
    private fun loadMyGods(userGod: UserGod?, widgetId: Int, bean: WidgetBean?) {
        val fo = UserManager.getInstance().getUserInfo()
        WishHttpClient.getInstance().requestPlusNet(fo?.userId, object : EmptyCallback() {
            override fun onSuccess(response: String) {
                val result = ResponseParser.parseData(response)
                if (result.isSuccess()) {
                    val gods: List<UserGod> = JsonDbUtil.getInstance().fromJsonList(UserGod::class.java, result.getData())
                    // Offerings are rebuilt from the server's offering list
                    for (god in gods) {
                        // -1 and 0 mark an empty slot. Slots missing from the offering list stay
                        // empty, and setGodView tests against -1 (or <= 0 for the wallpaper).
                        god.flowerId = -1
                        god.flowerTime = 0L
                        god.friutId = -1
                        god.friutTime = 0L
                        god.xiangId = -1
                        god.xiangTime = 0L
                        god.cupId = -1
                        god.cupTime = 0L
                        god.wallId = -1
                        god.wallTime = 0L
                        god.lazhuId = -1
                        god.lazhuTime = 0L
                        god.taocanId = -1
                        god.taocanTime = 0L
                        // Offerings of the same type write the same fields, so the last one in the
                        // list wins.
                        god.offering.forEach { setNormalUserGod(it, god) }
                    }
                    // A non-empty list replaces the stored gods completely. An empty list leaves
                    // storage untouched.
                    if (gods.size > 0) {
                        GodDataManager.clearUserGods()
                        GodDataManager.saveUserGods(gods)
                        var newGod: UserGod? = null
                        for (god in gods) {
                            // If no entry matches, newGod stays null and the widget is drawn in
                            // its empty state.
                            if (god.id == userGod?.id && god.godid == userGod?.godid) {
                                newGod = god
                                break
                            }
                        }
                        updateWidgetView(newGod, widgetId, bean)
                    } else {
                        updateWidgetView(null, widgetId, bean)
                    }
                } else {
                    updateWidgetView(null, widgetId, bean)
                }
            }

            // A network error keeps the stored gods and shows the empty state.
            override fun onError(error: HttpError) {
                updateWidgetView(null, widgetId, bean)
            }
        })
    }

    private fun updateWidgetView(userGod: UserGod?, widgetId: Int, bean: WidgetBean?) {
        // -1 is the default doWork uses when no WIDGET_ID was supplied.
        if (widgetId != -1) {
            setGodView(userGod, widgetId, bean)
        } else {
            // No single widget given: update every widget of this bean
            val ids = WidgetRepository.getWidgetIds(bean?.id ?: -1)
            for (id in ids) {
                setGodView(userGod, id, bean)
            }
        }
    }

    /**
     * Builds the views for one widget and pushes them once at the end. The image loads started
     * here keep a reference to the same views and push again as each picture arrives.
     */
    private fun setGodView(mUserGod: UserGod?, widgetId: Int, widgetBean: WidgetBean?) {
        val context = applicationContext
        val views = getDefaulteRmoteViews(context, widgetId, widgetBean)
        if (mUserGod != null) {
            val god = GodDataManager.queryGodById(mUserGod.godid)
            views.setTextViewText(R.id.qifu_fude, "福德值：" + mUserGod.god_fude)
            // This must run before checkGongPingStatus, which branches on mXiangType and may
            // recompute it.
            mXiangType = getGongPingType(mUserGod, "3")
            // This call mutates mUserGod: it clears flower, fruit and incense ids for offerings
            // not made today, so the branches below draw those slots as empty. For example, a
            // flowerTime from yesterday sets flowerId to -1 and the default vases are shown.
            checkGongPingStatus(mUserGod, views)
            // update_time is in seconds, so it is multiplied by 1000 for Date. Prayed today gives
            // gold text on the b0230f background; otherwise it gives red text on the f0be2d
            // background.
            val hasQiFutoday = DateUtils.isToday(DateUtils.formatDate(Date(mUserGod.update_time * 1000)))
            views.setInt(R.id.qifu_status, "setBackgroundResource", if (hasQiFutoday) R.drawable.alc_bg_b0230f_r12 else R.drawable.alc_bg_f0be2d_r12)
            views.setTextViewText(R.id.qifu_status, if (hasQiFutoday) "今日已祈福" else "今日未祈福")
            views.setTextColor(R.id.qifu_status, if (hasQiFutoday) Color.parseColor("#F0BE2D") else Color.parseColor("#B0230F"))
            // Gods 7, 25 and 23 are always shown together
            if (mUserGod.godid == 7 || mUserGod.godid == 25 || mUserGod.godid == 23) {
                views.loadBitmap(GodDataManager.queryGodById(23).url, R.id.qifu_god0, widgetId)
                views.loadBitmap(GodDataManager.queryGodById(25).url, R.id.qifu_god, widgetId)
                views.loadBitmap(GodDataManager.queryGodById(7).url, R.id.qifu_god2, widgetId)
                views.setViewVisibility(R.id.qifu_god0, View.VISIBLE)
                views.setViewVisibility(R.id.qifu_god, View.VISIBLE)
                views.setViewVisibility(R.id.qifu_god2, View.VISIBLE)
            } else {
                // Other gods use only the centre slot. INVISIBLE on the side slots keeps their
                // layout space.
                views.loadBitmap(god.url, R.id.qifu_god, widgetId)
                views.setViewVisibility(R.id.qifu_god0, View.INVISIBLE)
                views.setViewVisibility(R.id.qifu_god, View.VISIBLE)
                views.setViewVisibility(R.id.qifu_god2, View.INVISIBLE)
            }

            // This also covers the -1 reset. The bundled gp_149 is rounded with a 10 dp corner
            // radius, converted to pixels.
            if (mUserGod.wallId <= 0) {
                GlideUtil.loadRoundResBitmap(
                    applicationContext,
                    R.drawable.gp_149,
                    ScreenUtils.dp2px(10f),
                    DefaultWallpaperCallback(views, this, widgetId)
                )
            } else {
                val ping = GodDataManager.queryGongPingById(mUserGod.wallId)
                GlideUtil.loadRoundBitmap(
                    applicationContext,
                    ping.url,
                    ScreenUtils.dp2px(10f),
                    WallpaperRefreshCallback(views, this, widgetId)
                )
            }

            // The default plate is used when there is no fruit offering or the offering has a
            // blank URL.
            if (mUserGod.friutId == -1) {
                views.setImageViewResource(R.id.qifu_plate, R.drawable.qifu_plate)
            } else {
                val ping = GodDataManager.queryGongPingById(mUserGod.friutId)
                if (!ping.url.isNullOrBlank()) {
                    views.loadBitmap(ping.url, R.id.qifu_plate, widgetId)
                } else {
                    views.setImageViewResource(R.id.qifu_plate, R.drawable.qifu_plate)
                }
            }

            // The treasure field is a JSON string. The lamp branch runs only if it parses and has
            // a lamp image.
            val treasure = GsonUtils.fromJson(mUserGod.treasure, Treasure::class.java)
            if (treasure?.lamp?.r_image != null) {
                val starView = RemoteViews(applicationContext.packageName, R.layout.alc_wdt_qifu_star)
                // The star container is emptied before the star layout is added, so repeated
                // refreshes do not stack star views.
                views.removeAllViews(R.id.rl_star)
                views.addView(R.id.rl_star, starView)
                GlideUtil.loadBitmap(applicationContext, treasure.lamp.r_image, false, LampBitmapCallback(views, this, widgetId))
            } else {
                views.removeAllViews(R.id.rl_star)
                views.setImageViewResource(R.id.qifu_galmerio, R.drawable.lamp_default)
            }

            if (mUserGod.flowerId == -1) {
                views.setImageViewResource(R.id.qifu_vase1, R.drawable.qifu_vase)
                views.setImageViewResource(R.id.qifu_vase2, R.drawable.qifu_vase)
            } else {
                val ping = GodDataManager.queryGongPingById(mUserGod.flowerId)
                // The flipped gp_0 goes into the second vase as a placeholder until
                // VaseBitmapCallback replaces both vases. If decoding yields null, the defaults
                // are shown and no remote load starts.
                val decodeResource = BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.gp_0)
                if (decodeResource != null) {
                    views.setImageViewBitmap(R.id.qifu_vase2, BitmapUtil.flip(decodeResource, 0))
                    GlideUtil.loadBitmap(applicationContext, ping.url, false, VaseBitmapCallback(views, this, widgetId))
                } else {
                    views.setImageViewResource(R.id.qifu_vase1, R.drawable.qifu_vase)
                    views.setImageViewResource(R.id.qifu_vase2, R.drawable.qifu_vase)
                }
            }

            // mXiangType may have changed inside checkGongPingStatus, so the burner view is chosen
            // only after that call.
            if (mXiangType == 2) {
                views.setViewVisibility(R.id.qifu_xianglu, View.GONE)
                views.setViewVisibility(R.id.qifu_xianglu_big, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.qifu_xianglu, View.VISIBLE)
                views.setViewVisibility(R.id.qifu_xianglu_big, View.GONE)
            }
            // With type 2 and no incense, nothing more is set here, and the large burner keeps its
            // layout default.
            if (mUserGod.xiangId == -1) {
                if (mXiangType == 1) {
                    views.setImageViewResource(R.id.qifu_xianglu, R.drawable.lingji_qifutai_xiang0)
                    views.setViewVisibility(R.id.qifu_xianglu, View.VISIBLE)
                    views.setViewVisibility(R.id.qifu_xianglu_big, View.GONE)
                }
            } else {
                // The picture goes to the small or large burner to match the visibility chosen
                // above.
                val ping = GodDataManager.queryGongPingById(mUserGod.xiangId)
                if (mXiangType == 1) {
                    GlideUtil.loadBitmap(applicationContext, ping.url, false, XiangluBitmapCallback(views, this, widgetId))
                } else {
                    GlideUtil.loadBitmap(applicationContext, ping.url, false, XiangluBigBitmapCallback(views, this, widgetId))
                }
            }
        } else {
            // Empty state: placeholder images, only the centre god slot, and the not-prayed
            // status, styled as in the not-today case above.
            views.setImageViewResource(R.id.qifu_vase1, R.drawable.lingji_qifutai_vase)
            views.setImageViewResource(R.id.qifu_vase2, R.drawable.lingji_qifutai_vase)
            views.setImageViewResource(R.id.qifu_plate, R.drawable.lingji_qifutai_plate_empty)
            views.setViewVisibility(R.id.qifu_xianglu_big, View.GONE)
            views.setViewVisibility(R.id.qifu_xianglu, View.VISIBLE)
            views.setViewVisibility(R.id.qifu_god0, View.INVISIBLE)
            views.setViewVisibility(R.id.qifu_god2, View.INVISIBLE)
            views.setImageViewResource(R.id.qifu_xianglu, R.drawable.lingji_qifutai_xiang_empty)
            views.setImageViewResource(R.id.qifu_god, R.drawable.qifu_qingxian)
            views.setImageViewResource(R.id.qifu_galmerio, R.drawable.lamp_default)
            views.setTextViewText(R.id.qifu_status, "今日未祈福")
            views.setTextColor(R.id.qifu_status, Color.parseColor("#B0230F"))
            views.setInt(R.id.qifu_status, "setBackgroundResource", R.drawable.alc_bg_f0be2d_r12)
            views.removeAllViews(R.id.rl_star)
        }
        // This push carries everything set synchronously. Image callbacks later resend the same
        // views with their pictures added.
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    /**
     * Clears offerings whose day differs from today and resets the continuous-prayer counter in
     * prefs after a gap. Times are in seconds and are compared as DateUtils day strings.
     */
    private fun checkGongPingStatus(mUserGod: UserGod, views: RemoteViews) {
        val flowerTime = mUserGod.flowerTime
        val friutTime = mUserGod.friutTime
        val xiangTime = mUserGod.xiangTime
        mUserGod.lazhuTime
        val updateTime = mUserGod.update_time
        val date = Date(flowerTime * 1000L)
        val date2 = Date(friutTime * 1000L)
        val date3 = Date(xiangTime * 1000L)
        val updateDate = Date(updateTime * 1000L)
        val nowSec = System.currentTimeMillis() / 1000L
        val todayDate = DateUtils.getTodayDate()
        // Offerings not made today are cleared
        if (todayDate != DateUtils.formatDate(date)) {
            mUserGod.flowerId = -1
        }
        if (todayDate != DateUtils.formatDate(date2)) {
            mUserGod.friutId = -1
        }
        // Large incense: if it was not offered today, it is cleared and the type is recomputed.
        // Without a package, getGongPingType then sees xiangId -1 and returns 1, which switches to
        // the small burner.
        if (mXiangType == 2) {
            if (todayDate != DateUtils.formatDate(date3)) {
                mUserGod.xiangId = -1
                mXiangType = getGongPingType(mUserGod, "3")
            }
        } else if (todayDate == DateUtils.formatDate(date3)) {
            // Offer id 155 and any package keep today's incense regardless of its age.
            if ((mUserGod.xiangId == null || mUserGod.xiangId != 155) && mUserGod.taocanId <= 0) {
                // Incense is reset once it is two hours old
                if (nowSec - xiangTime >= 7200 || mUserGod.xiangId == -1) {
                    // Only the background and bitmap of the small burner are reset here.
                    // setGodView later also sets its image if xiangId stays -1.
                    views.setInt(R.id.qifu_xianglu, "setBackgroundResource", R.drawable.lingji_qifutai_xiang0)
                    views.setImageViewBitmap(R.id.qifu_xianglu, null)
                    mUserGod.xiangId = -1
                }
            }
        } else {
            // Incense from an earlier day is cleared outright.
            views.setInt(R.id.qifu_xianglu, "setBackgroundResource", R.drawable.lingji_qifutai_xiang0)
            mUserGod.xiangId = -1
        }
        // userId is empty when no user is logged in. It suffixes the prefs keys, so counters are
        // kept per user.
        val userId = if (UserManager.getInstance().getUserInfo() != null) UserManager.getInstance().getUserId() else ""
        // Day gap between today and the last prayer. A gap of 3, for example, sets stop_days to 2.
        val minus = DateUtils.daysBetween(todayDate, DateUtils.formatDate(updateDate))
        if (minus > 1) {
            // Below 81 continuous days, a gap over one day resets the stored counter. Above 81, it
            // takes a gap over five days. Exactly 81 matches neither branch. Both resets apply
            // only when the prefs' last index (default 1) equals this god's godid.
            if (mUserGod.continue_days < 81) {
                if (PrefsUtil.get(AlmanacApplication.getAppContext(), "qifutai_last_daxian_index$userId", 1) as Int == mUserGod.godid) {
                    PrefsUtil.put(AlmanacApplication.getAppContext(), "qifutai_last_daxian_continue_day$userId", 0)
                }
            }
            if (minus > 2 && mUserGod.continue_days > 81) {
                if (minus > 5) {
                    if (PrefsUtil.get(AlmanacApplication.getAppContext(), "qifutai_last_daxian_index$userId", 1) as Int == mUserGod.godid) {
                        PrefsUtil.put(AlmanacApplication.getAppContext(), "qifutai_last_daxian_continue_day$userId", 0)
                    }
                }
            }
            mUserGod.stop_days = minus - 1
        }
    }

    /**
     * Each call returns new views whose preview area opens the config activity for this widgetId.
     * The name is set only when the bean is present.
     */
    private fun getDefaulteRmoteViews(context: Context, widgetId: Int, widgetBean: WidgetBean?): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.alc_widget_qifu)
        val configIntent = BitmapUtils.createPendingIntent(
            context, QiFuWidgetConfigActivity::class.java, widgetId, widgetBean?.type
        )
        views.setOnClickPendingIntent(R.id.rlPreview, configIntent)
        widgetBean?.let { views.setTextViewText(R.id.tvName, it.name) }
        return views
    }

    // Subclassification of the god's offering of the given type ("3" incense, "9" candle)
    private fun getGongPingType(mUserGod: UserGod, type: String): Int {
        // With a package, the method scans its packages_list JSON for the first entry of this type
        // and returns its subclassification, or 2 if that key is missing. For example,
        // [{"type":"3","subclassification":2}] returns 2 for "3". A parse error returns 2. A
        // missing package, an empty list or no matching entry falls through to 1.
        if (mUserGod.taocanId > 0) {
            val ping: GongPing? = GodDataManager.queryGongPingById(mUserGod.taocanId)
            ping?.let {
                try {
                    val list = it.packages_list
                    if (!TextUtils.isEmpty(list)) {
                        val `object` = JSONArray(list)
                        for (i in 0 until `object`.length()) {
                            val item = `object`.optJSONObject(i)
                            if (type == item.optString("type")) {
                                return item.optInt("subclassification", 2)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return 2
                }
            }
        } else {
            // Without a package, the plain slot is used: "3" maps to incense and "9" to the
            // candle. Any other type gives 0 and ends at the final 1.
            val gongPingId = when (type) {
                "3" -> mUserGod.xiangId
                "9" -> mUserGod.lazhuId
                else -> 0
            }

            if (gongPingId > 0) {
                val ping: GongPing? = GodDataManager.queryGongPingById(gongPingId)
                // A stored subclassification wins. Otherwise incense defaults to 1 and the candle
                // to 2, which are the same defaults used when the slot is empty.
                return when {
                    ping?.subclassification != null -> ping.subclassification
                    type == "3" -> 1
                    type == "9" -> 2
                    else -> 1
                }
            } else if (type == "3") {
                return 1
            } else if (type == "9") {
                return 2
            }
        }
        return 1
    }

    /**
     * Maps offering type codes to slots: 1 flower, 2 fruit, 3 incense, 5 cup, 7 wallpaper, 9
     * candle. Other codes are ignored. For 1, 2, 3 and 9, a package offer puts the inner offer of
     * that type into the slot and records the package id in taocanId. For example, package 40
     * holding a type-3 offer 12 gives xiangId 12 and taocanId 40. The create time is copied
     * whenever it is present, even without an offer id.
     */
    private fun setNormalUserGod(offering: Offer, mUserGod: UserGod) {
        when (offering.type) {
            1 -> {
                offering.offerid?.let {
                    val taoCanId = isTaoCan(it, 1)
                    if (taoCanId > 0) {
                        mUserGod.flowerId = taoCanId
                        mUserGod.taocanId = it
                    } else {
                        mUserGod.flowerId = it
                    }
                }
                offering.create_time?.let { mUserGod.flowerTime = it }
            }
            2 -> {
                offering.offerid?.let {
                    val taoCanId = isTaoCan(it, 2)
                    if (taoCanId > 0) {
                        mUserGod.friutId = taoCanId
                        mUserGod.taocanId = it
                    } else {
                        mUserGod.friutId = it
                    }
                }
                offering.create_time?.let { mUserGod.friutTime = it }
            }
            3 -> {
                offering.offerid?.let {
                    val taoCanId = isTaoCan(it, 3)
                    if (taoCanId > 0) {
                        mUserGod.xiangId = taoCanId
                        mUserGod.taocanId = it
                    } else {
                        mUserGod.xiangId = it
                    }
                }
                offering.create_time?.let { mUserGod.xiangTime = it }
            }
            5 -> {
                offering.offerid?.let { mUserGod.cupId = it }
                offering.create_time?.let { mUserGod.cupTime = it }
            }
            7 -> {
                offering.offerid?.let { mUserGod.wallId = it }
                offering.create_time?.let { mUserGod.wallTime = it }
            }
            9 -> {
                offering.offerid?.let {
                    val taoCanId = isTaoCan(it, 9)
                    if (taoCanId > 0) {
                        mUserGod.lazhuId = taoCanId
                        mUserGod.taocanId = it
                    } else {
                        mUserGod.lazhuId = it
                    }
                }
                offering.create_time?.let { mUserGod.lazhuTime = it }
            }
        }
    }

    // Offer id of the given type inside a package offering, or -1
    private fun isTaoCan(gongPingId: Int, type: Int): Int {
        // The first package entry whose type matches wins. An empty packages_list means the offer
        // is not a package.
        val gongPing = GodDataManager.queryGongPingById(gongPingId)
        val packagesList = gongPing.packages_list
        if (StatsLogger.isEmpty(packagesList)) {
            return -1
        }
        val taoCanGongPings: List<TaoCanGongPing> =
            JsonDbUtil.getInstance().fromJsonList(TaoCanGongPing::class.java, packagesList)
        for (taoCanGongPing in taoCanGongPings) {
            if (taoCanGongPing.type == type) {
                return taoCanGongPing.offerid!!
            }
        }
        return -1
    }

    /**
     * Fills the view and pushes these views again for widgetId once the picture has come.
     */
    private fun RemoteViews.loadBitmap(url: String, viewId: Int, widgetId: Int) {
        // The receiver views themselves go to the callback, so it updates and pushes this same
        // object.
        GlideUtil.loadBitmap(applicationContext, url, false, ViewBitmapCallback(this, viewId, this@QiFuWidgetWorker, widgetId))
    }

    companion object {
        /**
         * Enqueues this worker for the bean id and the widget, where a widgetId of -1 means all
         * widgets of the bean.
         */
        fun start(context: Context, id: Int, widgetId: Int) {
            BaseWidgetWorker.enqueueWork(context, id, widgetId, QiFuWidgetWorker::class.java)
        }
    }
}
