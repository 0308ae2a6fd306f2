/*
 * Sends the app's named events to Analytics.onEvent under fixed ids such as tab_change or
 * page_show, with one enabled flag deciding whether anything is logged. Callers reach it either
 * through getInstance, which returns the object itself, or through the @JvmStatic methods, and
 * both paths share the same flag. init only stores the tag. setEnabled(false) silences every
 * method until it is turned on again.
 */
package analytics

import android.app.Activity
import android.content.Context

/**
 * Stand-in for the statistics helper: the app's named events go to Analytics (the log) while it
 * is enabled; the service it stood for is not reached.
 */
object AnalyticsHelper {
    /**
     * Starts true, so events are logged even before init or setEnabled has been called.
     */
    private var enabled = true
    private var appTag: String? = null

    @JvmStatic
    fun getInstance(): AnalyticsHelper = this

    fun init(context: Context?, tag: String?) {
        appTag = tag
    }

    fun setEnabled(on: Boolean) {
        enabled = on
    }

    /**
     * This is the one gate for every public method: while disabled, an event is dropped rather
     * than queued, so enabling logging again does not replay earlier events.
     */
    private fun log(context: Context?, eventId: String, label: Any? = null) {
        if (enabled) Analytics.onEvent(context, eventId, label)
    }

    /**
     * A null id is passed on as an empty string, so the line reads ": label", or is empty when
     * there is no label, instead of starting with null as Analytics.onEvent would print it.
     */
    @JvmStatic @JvmOverloads fun onEvent(context: Context?, eventId: String?, label: Any? = null) = log(context, eventId ?: "", label)
    @JvmStatic @JvmOverloads fun recordEvent(context: Context?, eventId: String?, label: Any? = null) = log(context, eventId ?: "", label)
    @JvmStatic fun recordEventWithLabel(context: Context?, label: String?) = log(context, "record_event", label)
    /**
     * The tab index becomes the label, so tab 2 logs tab_change: 2.
     */
    @JvmStatic fun recordTabChange(context: Context?, tab: Int) = log(context, "tab_change", tab)
    @JvmStatic fun recordPageShow(context: Context?, page: String?) = log(context, "page_show", page)
    @JvmStatic fun logArticleClick(context: Context?, label: String?) = log(context, "article_click", label)
    @JvmStatic fun logMoreClick(context: Context?) = log(context, "more_click")
    /**
     * The label is the activity's simple class name; a null activity logs activity_created with no
     * label.
     */
    @JvmStatic fun onActivityCreated(activity: Activity?) = log(activity, "activity_created", activity?.javaClass?.simpleName)
    @JvmStatic fun onPushReceived(context: Context?) = log(context, "push_received")
    @JvmStatic fun openMessageUrl(context: Context?, url: String?) = log(context, "message_open", url)
    @JvmStatic fun onFeixingCardClick(context: Context?) = log(context, "feixing_card_click")
    @JvmStatic fun onHotNewsClick(context: Context?) = log(context, "hot_news_click")
    @JvmStatic fun onJiShenClick(context: Context?) = log(context, "jishen_click")
    @JvmStatic fun onJieQiClick(context: Context?) = log(context, "jieqi_click")
    @JvmStatic fun onJinFuJingClick(context: Context?) = log(context, "jinfujing_click")
    @JvmStatic fun onLiuYaoClick(context: Context?) = log(context, "liuyao_click")
    @JvmStatic fun onRiLuClick(context: Context?) = log(context, "rilu_click")
    @JvmStatic fun onTianQiClick(context: Context?) = log(context, "tianqi_click")
    @JvmStatic fun onWuHouClick(context: Context?) = log(context, "wuhou_click")
    @JvmStatic fun onWuXingClick(context: Context?) = log(context, "wuxing_click")
    @JvmStatic fun onXiongShenClick(context: Context?) = log(context, "xiongshen_click")
    @JvmStatic fun trackAllRead(context: Context?) = log(context, "all_read")
    @JvmStatic fun trackClick(context: Context?) = log(context, "click")
    @JvmStatic fun trackCopy(context: Context?) = log(context, "copy")
    @JvmStatic fun trackSignIn(context: Context?) = log(context, "sign_in")
    @JvmStatic fun trackLuopanClick(context: Context?) = log(context, "luopan_click")
    @JvmStatic fun trackFootballClick(context: Context?, label: String?) = log(context, "football_click", label)
    @JvmStatic fun trackLotteryEvent(context: Context?, label: String?) = log(context, "lottery", label)
    /**
     * Both values go into one label, so trackPageFinished(ctx, false, url) logs page_finished:
     * false followed by the url; a null url shows as the text null.
     */
    @JvmStatic fun trackPageFinished(context: Context?, success: Boolean, url: String?) = log(context, "page_finished", "$success $url")
}
