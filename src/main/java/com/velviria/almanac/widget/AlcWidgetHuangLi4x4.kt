/*
 * Builds the 4x4 almanac home-screen widget: for a single day it fills a RemoteViews layout with
 * the lunar date, the stem-and-branch pillars, the yi and ji lists, deity directions and other
 * fields read from one AlmanacData, and wires three click targets. onReceive watches two broadcast
 * actions and, the first time it sees a new yyyyMMdd date, moves the shared lastCalendar to now
 * and reruns onUpdate for every widget id of this provider. createRemoteViews then renders
 * whatever day lastCalendar holds. The state sits in the companion object so it is shared by every
 * instance of this class in the process.
 */
package com.velviria.almanac.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.res.AlmanacTextHelper
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.util.res.ModeUtil
import config.AppConfig
import java.util.Calendar
import oms.mmc.util.DeviceUtils
import app.router.CalendarNavigator
import service.ServiceLocator

class AlcWidgetHuangLi4x4 : AlcBaseDayWidget() {

    // Arranges the entries into a few lines: short ones up to three to a line, long ones on a line of their own.
    private fun formatLines(strings: Array<String>): String {
        // Traced for seven short entries a..g it builds "a b c \nd e f ", and g and every later
        // short entry are dropped, so the output never holds more than two lines of short entries.
        var lineCount = 0
        var totalLines = 0
        var lastWasLong = false
        val lineBuilder = StringBuilder()
        val count = strings.size
        var i = 0

        while (i < count) {
            if (strings[i].length <= 2) {
                if (lastWasLong) {
                    lineCount++
                }
                if (totalLines < 3 && lineCount <= 2) {
                    lineBuilder.append(strings[i])
                    lineBuilder.append(" ")
                    if (totalLines == 0 && !lastWasLong) {
                        lineCount++
                    }
                } else if (totalLines >= 3 && lineCount + 1 <= 2) {
                    lineBuilder.append("\n")
                    lineBuilder.append(strings[i])
                    lineBuilder.append(" ")
                    totalLines = 0
                    lineCount++
                }
                totalLines++
                lastWasLong = false
            } else if (strings[i].length > 2) {
                // A long entry takes a whole line; once a third line would start, the loop stops
                // and the rest of the array is ignored.
                if (++lineCount > 2) {
                    break
                }
                if (lineCount != 1 && !lastWasLong) {
                    lineBuilder.append("\n")
                }
                lineBuilder.append(strings[i])
                if (lineCount + 1 <= 2 && lineCount + 1 < count) {
                    lineBuilder.append("\n")
                }
                totalLines = 0
                lastWasLong = true
            }
            ++i
        }
        return lineBuilder.toString()
    }

    private fun refreshWidgets(context: Context?) {
        // Collects every widget id placed for this provider and hands them all to onUpdate, so all
        // copies of the widget are redrawn together.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun getComponentName(context: Context?): ComponentName? {
        // Throws if context is null.
        return ComponentName(context!!, com.velviria.almanac.widget.AlcWidgetHuangLi4x4::class.java)
    }

    protected override fun getDisableAction(): String {
        return "widget_huangli_4x4_disable"
    }

    protected override fun getEnableAction(): String {
        return "widget_huangli_4x4_enable"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class sees every intent first; only after that is an empty or missing action
        // ignored here.
        super.onReceive(context, intent)
        val s = intent?.action
        if (TextUtils.isEmpty(s)) {
            return
        }
        // Ensures a day exists to render even before the first date change has been seen.
        if (null == lastCalendar) {
            lastCalendar = Calendar.getInstance()
        }
        updateCalendar = Calendar.getInstance()
        // Only these two actions can trigger a refresh, and only when today's yyyyMMdd differs
        // from the last stored one, so the widgets are rebuilt at most once per date while the
        // process lives.
        if ("com.velviria.action.ACTION_UPDATE_IN_TIMES" == s || "oms.mmc.almanac.ACTION_WETH_UPDATE" == s) {
            val format = DeviceUtils.formatDate("yyyyMMdd", if (updateCalendar == null) 0L else updateCalendar!!.timeInMillis)
            if (null == lastUpdateDate || lastUpdateDate != format) {
                lastUpdateDate = format
                // Moving lastCalendar to now is what makes createRemoteViews show the new day;
                // refreshWidgets must come after it.
                lastCalendar = Calendar.getInstance()
                refreshWidgets(context)
            }
        }
    }

    override fun createRemoteViews(context: Context?, appWidgetId: Int): RemoteViews {
        // Reuses the day chosen in onReceive; if none is stored yet, now is taken and stored for
        // later calls.
        val calendar = lastCalendar ?: Calendar.getInstance().apply { lastCalendar = this }
        val remoteViews = RemoteViews(context!!.packageName, R.layout.alc_wdt_huangli_4x4)
        val splashClass = CalendarNavigator.getSplashClass()
        // A tap anywhere on the container opens the splash screen class supplied by
        // CalendarNavigator.
        val pendingIntent = BitmapUtils.createPendingIntent(context, splashClass, appWidgetId)
        remoteViews.setOnClickPendingIntent(R.id.ll_container, pendingIntent)
        val yiJiActivityClass = ServiceLocator.getInstance().getAlmanacService().getDetailActivityClass()
        val intentZeJiActivityClass = ServiceLocator.getInstance().getAlmanacService().getSettingsActivityClass()
        var intent = Intent(context, yiJiActivityClass)
        intent.putExtra("TYPE", AlmanacType.YiJi.action)
        // DATE is the moment of rendering, not the day in calendar, so the two can differ if the
        // widget shows an older day.
        intent.putExtra("DATE", System.currentTimeMillis())
        val yiJiPendingIntent: PendingIntent?
        yiJiPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        remoteViews.setOnClickPendingIntent(R.id.tv_huangli_jiexi, yiJiPendingIntent)
        intent = Intent(context, intentZeJiActivityClass)
        val intentPendingIntent: PendingIntent?
        intentPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        remoteViews.setOnClickPendingIntent(R.id.tv_huangli_zeji, intentPendingIntent)
        var almanacData: AlmanacData? = AlmanacCalculator.getAlmanacData(context, calendar)
        // The month length picks the suffix: 30 or more days selects the first of the two fixed
        // characters, 29 or fewer the second.
        var num: Int = LunarCalculator.getMonthDays(almanacData!!.lunarYear, almanacData.lunarMonth) // 本月天数
        var cyclicalDayStr: String? = AlmanacTextHelper.removeSpaces(almanacData.cyclicalDayStr)
        remoteViews.setTextViewText(R.id.tv_lunar_year, formatString(context, R.string.alc_yueli_gz, almanacData.cyclicalYearStr, almanacData.cyclicalMonthStr, cyclicalDayStr))
        remoteViews.setTextViewText(R.id.alc_widget_calendar_lunar, formatString(context, R.string.alc_widget_weth_lunar, Lunar.getLunarMonthString(almanacData.lunarMonth), if (num > 29) "\u5927" else "\u5c0f", almanacData.lunarDayStr))
        remoteViews.setTextViewText(R.id.tv_huangdao_label, almanacData.huangdaoStr)
        remoteViews.setTextViewText(R.id.tv_huangdao, almanacData.xingshenStr)
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_xi_tv, almanacData.xishenfwStr)
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_cai_tv, almanacData.caishenfwStr)
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_gui_tv, almanacData.guishenfwStr)
        remoteViews.setTextViewText(R.id.alc_normal_huangli_jishen_sheng_tv, almanacData.shengmenfwStr)
        remoteViews.setTextViewText(R.id.alc_normal_huangli_zhengchong_view, almanacData.animalzcStr)
        var yi: String?
        if (4 == AppConfig.languageIndex) {
            yi = almanacData.yidata.toString().replace("#", " ")
        } else {
            val yiArray = almanacData.yidata.toString().split("#").toTypedArray()
            yi = formatLines(yiArray)
        }
        remoteViews.setTextViewText(R.id.tv_yi, yi)
        var ji: String?
        if (4 == AppConfig.languageIndex) {
            ji = almanacData.jidata.toString().replace("#", " ")
        } else {
            val ji1 = almanacData.jidata.toString().split("#").toTypedArray()
            ji = formatLines(ji1)
        }
        remoteViews.setTextViewText(R.id.tv_ji, ji)
        val currentLanguage: Int = ModeUtil.getLanguageIndex(context)
        var result_gan = almanacData.tianGanWuXingStr.toString()
        var result_zhi = almanacData.diZhiWuXingStr.toString()
        var tiangan_wuxing: StringBuilder?
        var dizhi_wuxing: StringBuilder?
        if (3 != currentLanguage) {
            tiangan_wuxing = StringBuilder()
            // Keeps only the element itself, the last character of the element text.
            tiangan_wuxing.append(result_gan.last())
            dizhi_wuxing = StringBuilder()
            dizhi_wuxing.append(result_zhi.last())
        } else {
            tiangan_wuxing = StringBuilder()
            val space = result_gan.indexOf(" ")
            val tian_gan_sub = result_gan.substring(space)
            tiangan_wuxing.append(tian_gan_sub)
            dizhi_wuxing = StringBuilder()
            val space_zhi = result_zhi.indexOf(" ")
            val substring = result_zhi.substring(space_zhi)
            dizhi_wuxing.append(substring)
        }
        val text_tiangan = almanacData.cyclicalDayStr
        // The day pillar is the stem and the branch (with or without a '#' between). The stem goes
        // before the element and the branch after it.
        val cyclicalDayStr1 =
            (text_tiangan!!.replace("#", "").substring(0, 1) + tiangan_wuxing)
        val text_dizhi = almanacData.cyclicalDayStr
        val cyclicalDayStr2 =
            text_dizhi!!.replace("#", "").substring(1) + dizhi_wuxing
        var nayinwuxing = almanacData.nayinwuxingStr
        if (nayinwuxing.contains("#")) {
            nayinwuxing = nayinwuxing.substring(0, nayinwuxing.indexOf("#"))
        }
        if (nayinwuxing.length >= 2) {
            nayinwuxing = nayinwuxing.substring(2, nayinwuxing.length)
        }
        nayinwuxing = "\u3000$nayinwuxing"
        remoteViews.setTextViewText(R.id.tv_tiangan, cyclicalDayStr1)
        remoteViews.setTextViewText(R.id.tv_dizhi, cyclicalDayStr2)
        remoteViews.setTextViewText(R.id.tv_nayin, nayinwuxing)
        val animals = context.resources.getStringArray(R.array.oms_mmc_animals)
        val zodiacs = almanacData.luckyzodiac
        // luckyzodiac holds three indexes into the animals array: the first goes on its own line,
        // the other two share the second line separated by two spaces.
        remoteViews.setTextViewText(R.id.tv_lucky_shengxiao, animals[zodiacs[0]] + "\n" + animals[zodiacs[1]] + "  " + animals[zodiacs[2]])
        // Lays out the four pillars as two rows: the first characters (stems) of year, month and
        // day plus the hour stem, then the second characters (branches) plus the hour branch, each
        // pillar read with '#' removed.
        remoteViews.setTextViewText(R.id.tv_sizhu, almanacData.cyclicalYearStr!!.replace("#", "").substring(0, 1) + " " + almanacData.cyclicalMonthStr!!.replace("#", "").substring(0, 1) + " " + almanacData.cyclicalDayStr!!.replace("#", "").substring(0, 1) + " " + almanacData.shichenGan + "\n" + almanacData.cyclicalYearStr!!.replace("#", "").substring(1, 2) + " " + almanacData.cyclicalMonthStr!!.replace("#", "").substring(1, 2) + " " + almanacData.cyclicalDayStr!!.replace("#", "").substring(1, 2) + " " + almanacData.shichenZhi)
        remoteViews.setTextViewText(R.id.tv_pengzu, almanacData.pzGanLabel + "\n" + almanacData.pzZhiLabel)
        var text = AlmanacTextHelper.formatSeparator(context, almanacData.taishen)
        // Outside language index 4 the last two characters move to a second line, so "ABCDE" shows
        // as "ABC" over "DE"; a null or too short text throws, is caught, and the view keeps its
        // earlier text.
        if (4 != AppConfig.languageIndex) {
            try {
                val textArray = arrayOfNulls<String>(2)
                textArray[0] = text!!.substring(0, text.length - 2)
                textArray[1] = text.substring(text.length - 2)
                remoteViews.setTextViewText(R.id.tv_taishen, textArray[0] + "\n" + textArray[1])
            } catch (e: Exception) {
            }
        } else {
            remoteViews.setTextViewText(R.id.tv_taishen, text)
        }
        val wuhou = ResourceUtils.getStringArray(R.array.alc_data_wuhou)
        // wuhou is used directly as an index into the wuhou string array.
        remoteViews.setTextViewText(R.id.tv_wuhou, wuhou[almanacData.wuhou])
        try {
            val jishen: String? = almanacData.jishen
            var items: MutableList<List<String?>> = ArrayList()
            if (jishen != null) {
                // The '#'-separated entries are grouped by fours but then flattened again, so the
                // shown text is every entry joined by single spaces: "A#B#C" gives "A B C".
                val lines = Regex("#").split(jishen, 0)
                var subList = ArrayList<String>()
                for (line in lines) {
                    subList.add(line)
                    if (subList.size == 4) {
                        items.add(subList)
                        subList = ArrayList<String>()
                    }
                }
                if (subList.size > 0) {
                    items.add(subList)
                }
            }
            var sb = ""
            for (i in items) {
                for (j in i) {
                    sb += " $j"
                }
            }
            // substring(1) strips the leading space; when jishen is null there are no entries, sb
            // is empty, substring(1) throws, and the catch leaves this view unset.
            remoteViews.setTextViewText(R.id.tv_lucky_jixing, sb.substring(1))
        } catch (e: java.lang.Exception) {
        }
        val rilu = ResourceUtils.getStringArray(R.array.oms_mmc_di_zhi)
        // luHu indexes the earthly-branch array and the chosen branch is filled into a formatted
        // string resource.
        remoteViews.setTextViewText(R.id.tv_rilu, ResourceUtils.getString(R.string.alc_card_feixing_hulu, rilu[almanacData.luHu]))
        // A fixed character is appended to the jianChu text.
        remoteViews.setTextViewText(R.id.tv_shier_shen, almanacData.jianChuStr + "\u65e5")
        return remoteViews
    }

    companion object {
        /**
         * Set to now on each broadcast that has an action; it only supplies the millis formatted
         * into the date key.
         */
        private var updateCalendar: Calendar? = null
        /**
         * The yyyyMMdd key of the last refresh, compared against today's key to allow one refresh
         * per date.
         */
        private var lastUpdateDate: String? = null
        /**
         * The day that createRemoteViews renders; it is only replaced in onReceive, or set on
         * first use.
         */
        private var lastCalendar: Calendar? = null
    }
}
