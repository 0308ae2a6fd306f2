/*
 * Background work that redraws a paid LingFu widget from its stored configuration. doWork loads
 * the WidgetBean and picks a LingFu matching the configured id and type. If none matches, it takes
 * the first paid one after duplicates are dropped. It renders that charm into one widget or into
 * every widget tied to the bean. updateLampRemoteViews builds the RemoteViews, sizes a rounded
 * background and marks expired charms. It also starts image loads whose callbacks add the light
 * ring and star into the same RemoteViews and push further updates. Each run also requests
 * periodic update work.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.FuWidget2ConfigActivity
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.util.WidgetSizeHelper
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.RoundRectBitmap
import repository.WidgetRepository
import screen.ScreenUtils
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.utils.DalroZaImageUtils

/**
 *      Description : 生成灵符小组件的后台服务
 */
class Fu2WidgetWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {

    /**
     * 灵符灯文旋转
     */
    private fun doRotateAnimation(context: Context, views: RemoteViews, appWidgetId: Int, url: String?) {
        // Cleared first because LightRingCallback only adds, so repeated runs would otherwise
        // stack rings in the container.
        views.removeAllViews(R.id.rl_light_effect)
        GlideUtil.loadBitmap(context, url, false, LightRingCallback(context, views, appWidgetId))

    }

    /**
     * 灵符灯闪烁动画
     */
    private fun doStarAnimation(context: Context, views: RemoteViews, appWidgetId: Int, url: String?) {
        // No clearing here; StarCallback empties rl_star itself when the bitmap arrives.
        GlideUtil.loadBitmap(context, url, false, StarCallback(views, context, appWidgetId))
    }

    private fun defaultRemoteViews(context: Context, widgetId: Int, widgetBean: WidgetBean?): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_dalroza)
        val id = widgetBean?.type
        // Tapping the charm opens FuWidget2ConfigActivity for this widget id and the bean's type.
        val pendingIntent = BitmapUtils.getPendingIntent(context, FuWidget2ConfigActivity::class.java, widgetId, id)
        views.setImageViewResource(R.id.iv_jiachi, R.drawable.widget_dalroza_bg_jiachi2)
        views.setOnClickPendingIntent(R.id.iv_fu, pendingIntent)
        // The name text is set below but stays hidden.
        views.setViewVisibility(R.id.tvName, View.GONE)
        widgetBean?.let {
            views.setTextViewText(R.id.tvName, it.name)
        }
        return views
    }

    /**
     * 查找配置的灵符并更新小组件
     */

    private fun getFuDetailData(id: String?, fuType: Int?, widgetId: Int, widgetBean: WidgetBean?) {
        // A blank configured id returns at once and leaves the widget untouched, without even the
        // empty view.
        if (id.isNullOrBlank()) {
            return
        }
        val allPayedDalrozaList = DalroZaImageUtils.getAllPayedDalroza(applicationContext)
        // Duplicates by fuId are dropped before matching.
        val currentList: MutableList<LingFu> = removeSimple(allPayedDalrozaList)
        var data: LingFu?
        if (currentList.isNotEmpty()) {
            //筛选特定id的灵符
            data = currentList.find { id == it.fuId && it.type == fuType }
            //默认取第一个灵符
            if (data == null) {
                // With no match on both fuId and type, the first paid charm is shown instead.
                data = currentList[0]
            }
            // -1 is doWork's default when no WIDGET_ID was given, and it means update every widget
            // id stored for this bean; a null bean queries with -1.
            if (widgetId == -1) {
                val list = WidgetRepository.getWidgetIds(widgetBean?.id ?: -1)
                list.forEach { currentId ->
                    updateWidget(currentId, widgetBean, data)
                }
                return
            }
            updateWidget(widgetId, widgetBean, data)
        } else {
            // With no paid charms, the default views are shown with the click intent but no charm
            // image.
            if (widgetId == -1) {
                WidgetRepository.getWidgetIds(widgetBean?.id ?: -1).forEach { currentId ->
                    setEmptyView(currentId, widgetBean)
                }
                return
            }
            setEmptyView(widgetId, widgetBean)
        }
    }

    /**
     * Keeps the first LingFu per fuId in its original order, e.g. [A(id1), B(id2), C(id1)] becomes
     * [A, B].
     */
    private fun removeSimple(allPayedDalrozaList: MutableList<LingFu>): MutableList<LingFu> {
        val newArr = ArrayList<LingFu>()
        val idSet = HashSet<String>()
        for (obj in allPayedDalrozaList) {
            if (!idSet.contains(obj.fuId)) {
                newArr.add(obj)
                idSet.add(obj.fuId)
            }
        }
        return newArr
    }

    private fun setEmptyView(appWidgetId: Int, widgetBean: WidgetBean?) {
        val localContext = applicationContext
        val views = defaultRemoteViews(localContext, appWidgetId, widgetBean)
        val appWidgetManager = AppWidgetManager.getInstance(localContext)
        // A partial update merges these views into the current widget, so images set by earlier
        // updates remain.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }

    /**
     * 设置灵符及灯光效果并更新小组件
     */
    private fun updateLampRemoteViews(context: Context, appWidgetId: Int, data: LingFu, bean: WidgetBean?) {
        val fuWidgetConfig = bean?.dalroZaConfig
        val views = defaultRemoteViews(context, appWidgetId, bean)
        val bitmap = DalroZaImageUtils.getDalroZaBitmap(context, data)
        views.setImageViewBitmap(R.id.iv_fu, bitmap)
        //设置灵符框
        var widgetWidth = WidgetSizeHelper(context).getWidgetWidth(appWidgetId)
        // A non-positive width falls back to half the screen minus 60dp. For example, 1080px at
        // density 3 gives (1080 - 180) / 2 = 450px and a height of 450 * 1.36 = 612px.
        if (widgetWidth <= 0) {
            widgetWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60f)) / 2
        }
        val widgetRate = 1.36f
        val fuWidth = widgetWidth
        val fuHeight = (fuWidth * widgetRate).toInt()
        if (fuWidgetConfig != null) {
            // bgColor -2 clears the background, while any other value is drawn as a rounded
            // rectangle with a 22dp radius; without a config, iv_bg keeps the layout's image.
            if (fuWidgetConfig.bgColor != -2) {
                val fuProvider = RoundRectBitmap(fuWidth, fuHeight)
                val fuBitmap = fuProvider.render(fuWidgetConfig.bgColor, ScreenUtils.dpToPx(22f))
                views.setImageViewBitmap(R.id.iv_bg, fuBitmap)
            } else {
                views.setImageViewBitmap(R.id.iv_bg, null)
            }
        }
        views.setInt(R.id.iv_fu, "setBackgroundColor", ResourceUtils.getColor(R.color.widget_fu_bg_color))
        // Both light loads finish in callbacks that update the widget again using these same
        // RemoteViews.
        if (fuWidgetConfig?.lightImage?.isNotBlank() == true) {
            doRotateAnimation(context, views, appWidgetId, fuWidgetConfig.lightImage)
        }
        if (fuWidgetConfig?.starImage?.isNotBlank() == true) {
            doStarAnimation(context, views, appWidgetId, fuWidgetConfig.starImage)
        }
        val invalidDateFromToday = LingFu.getInvalidDateFromToday(data).toInt()
        // A charm with zero or fewer remaining days gets the invalid marker.
        if (invalidDateFromToday <= 0) {
            views.setViewVisibility(R.id.iv_invalidate, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.iv_invalidate, View.GONE)
        }
        //更新小组件
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // The full update replaces the widget's views with this set.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private fun updateWidget(appWidgetId: Int, bean: WidgetBean?, data: LingFu?) {
        // A null charm falls back to the empty view.
        data?.let {
            updateLampRemoteViews(applicationContext, appWidgetId, it, bean)
        } ?: setEmptyView(appWidgetId, bean)
    }


    companion object {

        fun startWork(context: Context, widgetId: Int, id: Int) {
            // Delegates to the base class's enqueueWork with this worker's class.
            enqueueWork(context, widgetId, id, Fu2WidgetWorker::class.java)
        }
    }

    override suspend fun doWork(): Result {
        // Missing keys default to -1.
        val id = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetRepository.getWidget(applicationContext, id)
        val fuWidgetConfig = bean?.dalroZaConfig
        // Without a LingFu config nothing is drawn or rescheduled, yet the work still reports
        // success.
        if (fuWidgetConfig != null) {
            getFuDetailData(fuWidgetConfig.id, fuWidgetConfig.type, widgetId, bean)
            val workName = bean?.type
            // Periodic work is requested under the bean's type as its name, with 6 as the interval
            // argument.
            startPeriodicUpdateWork(id, workName, 6)
        }
        return Result.success()
    }
}
