package calendar

import android.content.Context
import analytics.Analytics
import com.alibaba.android.arouter.launcher.ARouter
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.util.ActivityUtils
import service.ServiceLocator
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType

/**
 * Opens the calendar's detail pages from cards and routes, logging each opening.
 */
object CalendarLogger {

    /** The date-selection (zeri) home. */
    @JvmStatic
    fun openZeRi(context: Context) {
        Analytics.onEvent(context, "zeri_open")
        ARouter.getInstance().build("/almanac/activity/zerimain").navigation(context)
    }

    /** The day's auspicious stars (jishen) in the almanac details of [timeInMillis]. */
    @JvmStatic
    fun openXingYao(context: Context, timeInMillis: Long) {
        Analytics.onEvent(context, "xingyao_open")
        ServiceLocator.getInstance().getAlmanacNavigator()?.openLink(context, AlmanacType.JiShen.action, timeInMillis)
    }

    /** The day's inauspicious spirits (xiongsha) in the almanac details; [tab] 0 or 1 is logged. */
    @JvmStatic
    fun openXiongSha(context: Context, fromCard: Boolean, timeInMillis: Long, tab: Int) {
        Analytics.onEvent(context, "xiongsha_open", "${if (fromCard) "card" else "route"}_$tab")
        ServiceLocator.getInstance().getAlmanacNavigator()?.openLink(context, AlmanacType.XiongSha.action, timeInMillis)
    }

    /** The user's saved date selections, kept on the date-selection (zeri) home. */
    @JvmStatic
    fun openCollect(context: Context) {
        Analytics.onEvent(context, "collect_open")
        ARouter.getInstance().build("/almanac/activity/zerimain").navigation(context)
    }

    /**
     * The prompt of the contact yunshi page: no screen in the app edits the yunshi contact, so the
     * tap is only logged.
     */
    @JvmStatic
    fun openContacts(context: Context?) {
        Analytics.onEvent(context, "yunshi_contacts_open")
    }

    /** A festival's details button: the tap is logged per feast id and the festival helper screen opens. */
    @JvmStatic
    fun openFeastDetails(context: Context, date: java.util.Calendar, ids: Array<String>) {
        for (id in ids) logEvent(context, date, id)
        ActivityUtils.createStarter(context, "com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity").start()
    }

    /** A tap on a festival row: its date (yyyy-MM-dd) and id are logged. */
    @JvmStatic
    fun logEvent(context: Context, date: java.util.Calendar, id: String) {
        Analytics.onEvent(context, "festival_click", String.format("%tF_%s", date, id))
    }

    /** A tap on a huangli card line of the day [timeInMillis], logged. */
    @JvmStatic
    fun log(timeInMillis: Long) {
        android.util.Log.i("CalendarLogger", String.format("card_click_%tF", timeInMillis))
    }

    @JvmStatic
    fun log(context: Context, timeInMillis: Long) {
        Analytics.onEvent(context, "huangli_item_click", String.format("%tF", timeInMillis))
    }

    /** The fortune (yunshi) page of the day [timeSeconds]; the page shows today's reading, [title] is logged. */
    @JvmStatic
    fun openYunshiDetail(context: Context, timeSeconds: Long, title: String) {
        Analytics.onEvent(context, "yunshi_detail_open", title)
        ActivityUtils.createStarter(context, "com.velviria.almanac.almanac.activity.YunshiActivity").start()
    }

    /** A tap on the daily-fortune page's "add a contact" card, logged. */
    @JvmStatic
    fun onAddCardClick(context: Context?) = Analytics.onEvent(context, "yunshi_add_card")

    /** The zeri card's "more": the date-selection home. */
    @JvmStatic
    fun onMoreClick(context: Context) = openZeRi(context)

    /** The zeri card's advanced cell: the date-selection home on its advanced tab. */
    @JvmStatic
    fun onHighClick(context: Context) {
        Analytics.onEvent(context, "zeri_open", "high")
        ARouter.getInstance().build("/almanac/activity/zerimain").withInt("ext_data_1", 1).navigation(context)
    }

    /** A matter on the zeri card: the good days for [type]. */
    @JvmStatic
    fun onZeriTypeClick(context: Context, type: ZeriType) {
        ARouter.getInstance().build("/almanac/activity/zeridate").withSerializable("ext_data", type).navigation(context)
    }

    /** A date-picking result day: its detail screen ([index] and [from] are logged). */
    @JvmStatic
    fun openDetail(context: Context, item: java.io.Serializable, index: Int, from: Int) {
        Analytics.onEvent(context, "zeri_detail_open", "${from}_$index")
        ARouter.getInstance().build("/almanac/activity/zeridetail").withSerializable("ext_data_1", item).navigation(context)
    }

    /** "More good days" under a result day: the good days of the same matter. */
    @JvmStatic
    fun openLuckDayList(context: Context, type: ZeriType) = onZeriTypeClick(context, type)

    /** The zeri result screen closed back to the main screen. */
    @JvmStatic
    fun logBackToMain(context: Context) = Analytics.onEvent(context, "zeri_back_main")

    /** A zeri type chosen on the yi/ji picker, logged by its name. */
    @JvmStatic
    fun logSelect(context: Context?, type: ZeriType) {
        Analytics.onEvent(context, "zeri_type_select", type.name)
    }
}
