/*
 * Redraws lucky-charm (LingFu) home-screen widgets from a WorkManager job. doWork loads the stored
 * widget record and its FuWidgetConfig, then getFuDetailData picks one paid charm from a list with
 * duplicate fuIds removed. updateWidget renders that charm through updateLampRemoteViews, or falls
 * back to setEmptyView when there is none. Rendering builds one RemoteViews and pushes it, then
 * Glide callbacks add the ring and star layers to that same object and push it again. Each
 * successful config read also schedules periodic work.
 */
package com.velviria.almanac.qifu.service

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews

import androidx.work.WorkerParameters

import com.velviria.almanac.base.bean.FuWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.FuWidgetConfigActivity
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.util.WidgetSizeHelper
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.RoundRectBitmap

import repository.WidgetRepository

import imageloader.ImageLoadCallback

import screen.ScreenUtils

import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.utils.DalroZaImageUtils

class FuWidgetWorker(context: Context, params: WorkerParameters) : BaseWidgetWorker(context, params) {
    companion object {
        /**
         * 启动任务
         */
        fun startWorker(context: Context, id: Int, widgetId: Int) {
            // Hands this worker class to the shared BaseWidgetWorker.enqueueWork so the base class
            // does the enqueuing.
            BaseWidgetWorker.enqueueWork(context, id, widgetId, FuWidgetWorker::class.java)
        }
    }

    /**
     * With no charm, only the defaults from getDefaultRemoteViews (click intent and name) are
     * applied, through a partial update.
     */
    private fun updateWidget(widgetId: Int, widget: WidgetBean?, fuBean: LingFu?) {
        if (fuBean != null) {
            updateLampRemoteViews(applicationContext, widgetId, fuBean, widget)
        } else {
            setEmptyView(widgetId, widget)
        }
    }


    private fun updateLampRemoteViews(
        context: Context, widgetId: Int, fuBean: LingFu, widget: WidgetBean?
    ) {
        val config: FuWidgetConfig? = widget?.dalroZaConfig
        val remoteViews: RemoteViews = getDefaultRemoteViews(context, widgetId, widget)
        var fuBitmap: Bitmap? = DalroZaImageUtils.getDalroZaBitmap(context, fuBean)
        remoteViews.setImageViewBitmap(R.id.iv_fu, fuBitmap)
        //背景
        val sizeHelper = WidgetSizeHelper(context)
        val widthPx = sizeHelper.getWidgetWidth(widgetId).takeIf { it > 0 }
            ?: ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60f)) / 2)
        val heightPx = (widthPx * 1.36f).toInt()
        val bgColor = config?.bgColor //-2 透明
        //设置背景色
        if (bgColor != null) {
            if (bgColor != -2) {
                val background: Bitmap? = RoundRectBitmap(widthPx, heightPx).render(bgColor, ScreenUtils.dp2px(22f))
                remoteViews.setImageViewBitmap(R.id.iv_bg, background)
            } else {
                remoteViews.setImageViewBitmap(R.id.iv_bg, null)
            }
        }
        remoteViews.setInt(R.id.iv_fu, "setBackgroundColor", ResourceUtils.getColor(R.color.widget_fu_bg_color))
        //光环
        config?.lightImage?.takeIf { it.isNotBlank() }?.let {
            doRotateAnimation(context, remoteViews, widgetId, it)
        }
        //星星类闪烁动画
        config?.starImage?.takeIf { it.isNotBlank() }?.let {
            doStarAnimation(context, remoteViews, widgetId, it)
        }
        remoteViews.setViewVisibility(
            R.id.iv_invalidate, if (LingFu.getInvalidDateFromToday(fuBean).toInt() <= 0) View.VISIBLE else View.GONE
        )
        // The Glide callbacks started above keep this same RemoteViews, so a load that finishes
        // later re-sends it with the extra layer added.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    /**
     * 灵符详情数据
     * @param fuId 灵符ID
     */
    private fun getFuDetailData(fuId: String?, fuType: Int?, widgetId: Int, widget: WidgetBean?) {
        // A null or blank id returns without touching the widget, not even with the empty view.
        if (fuId == null || fuId.isBlank()) return
        val data = DalroZaImageUtils.getAllPayedDalroza(applicationContext)
        val newData = removeSimple(data)
        if (newData.isNullOrEmpty()) {
            if (widgetId != -1) {
                setEmptyView(widgetId, widget)
            } else {
                val widgets = WidgetRepository.getWidgetIds(widget?.id ?: -1)
                for (it in widgets) {
                    setEmptyView(it, widget)
                }
            }
            return
        }
        // Requires both fuId and type to match; when nothing matches, the first deduplicated charm
        // is shown instead.
        val currentDalroZa = newData.firstOrNull { it.fuId == fuId && fuType == it.type } ?: newData[0]
        // -1 is doWork's default when no host widget id was passed, so every widget id that
        // WidgetRepository returns for the record gets the same charm.
        if (widgetId != -1) {
            updateWidget(widgetId, widget, currentDalroZa)
        } else {
            val widgets = WidgetRepository.getWidgetIds(widget?.id ?: -1)
            for (it in widgets) {
                updateWidget(it, widget, currentDalroZa)
            }
        }
    }

    /**
     * Keeps the first charm for each fuId in the original order and drops later ones even if their
     * type differs, so the type match in getFuDetailData only ever sees that first entry.
     */
    private fun removeSimple(originLingFus: List<LingFu>): List<LingFu> {
        val lingFus = ArrayList<LingFu>()
        val exists = HashSet<String>()
        for (dalroZa in originLingFus) {
            if (!exists.contains(dalroZa.fuId)) {
                exists.add(dalroZa.fuId)
                lingFus.add(dalroZa)
            }
        }
        return lingFus
    }

    /**
     * 旋转动画
     * @param context Context
     * @param remoteViews RemoteViews
     * @param mLightId Int
     * @param lightImage String?
     */
    private fun doRotateAnimation(
        context: Context, remoteViews: RemoteViews, mLightId: Int, lightImage: String?
    ) {
        //加载下个view
        remoteViews.removeAllViews(R.id.rl_light_effect)
        // The ring container is emptied just before loading, so repeated runs add only one ring
        // from this call.
        GlideUtil.loadBitmap(context, lightImage, false, LightBitmapCallback(context, remoteViews, mLightId))
    }

    /**
     * 星星闪烁
     * @param context Context
     * @param remoteViews RemoteViews
     * @param mLightId Int
     * @param mStarImage String?
     */
    private fun doStarAnimation(
        context: Context, remoteViews: RemoteViews, mLightId: Int, mStarImage: String?
    ) {
        // No clearing here; StarBitmapCallback empties rl_star itself once the image arrives.
        GlideUtil.loadBitmap(context, mStarImage, false, StarBitmapCallback(remoteViews, context, mLightId))
    }

    private fun getDefaultRemoteViews(context: Context, widgetId: Int, widget: WidgetBean?): RemoteViews {
        // Each call builds a fresh RemoteViews, so earlier actions are not carried over from
        // previous runs.
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_dalroza)
        val param: PendingIntent? =
            BitmapUtils.getPendingIntent(context, FuWidgetConfigActivity::class.java, widgetId, widget?.type)
        views.setOnClickPendingIntent(R.id.iv_fu, param)
        if (widget != null) {
            views.setTextViewText(R.id.tvName, widget.name)
        }
        return views
    }

    private fun setEmptyView(widgetId: Int, widget: WidgetBean?) {
        val remoteViews: RemoteViews = getDefaultRemoteViews(applicationContext, widgetId, widget)

        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        // A partial update merges these actions into what the host already shows, so an earlier
        // charm image and background stay on screen.
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    override suspend fun doWork(): Result {
        val id: Int = inputData.getInt("ID", -1)
        val widgetId: Int = inputData.getInt("WIDGET_ID", -1)
        val widget: WidgetBean? = WidgetRepository.getWidget(applicationContext, id)
        val fuConfig: FuWidgetConfig? = widget?.dalroZaConfig
        // Without a config nothing is drawn and no periodic work is scheduled, yet the job still
        // reports success.
        fuConfig?.let {
            getFuDetailData(it.id, it.type, widgetId, widget)
            startPeriodicUpdateWork(id, widget?.type, 6L)//小部件-灵符
        }
        return Result.success()
    }

    /**
     * On success, adds the ring layout holding the loaded bitmap to rl_light_effect and sends a
     * partial update; onFail does nothing, so the ring stays absent.
     */
    class LightBitmapCallback(
        val context: Context,
        val remoteViews: RemoteViews,
        val mLightId: Int
    ) : ImageLoadCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            val ivLightView = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_light)
            ivLightView.setImageViewBitmap(R.id.iv_light_ring, bitmap)
            remoteViews.addView(R.id.rl_light_effect, ivLightView)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.partiallyUpdateAppWidget(mLightId, remoteViews)
        }

        override fun onFail() {
        }
    }

    /**
     * On success, replaces the star container's contents, shows iv_star1 and sends a full update
     * with the shared RemoteViews, which by then holds every action recorded on it earlier.
     */
    class StarBitmapCallback(
        val remoteViews: RemoteViews,
        val context: Context,
        val mLightId: Int
    ) : ImageLoadCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            remoteViews.removeAllViews(R.id.rl_star)
            remoteViews.setViewVisibility(R.id.iv_star1, View.VISIBLE)

            val ivLightView = RemoteViews(context.packageName, R.layout.alc_wdt_galmerio_star)
            ivLightView.setImageViewBitmap(R.id.iv_light_star, bitmap)
            remoteViews.addView(R.id.rl_star, ivLightView)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(mLightId, remoteViews)
        }

        override fun onFail() {
        }
    }
}
