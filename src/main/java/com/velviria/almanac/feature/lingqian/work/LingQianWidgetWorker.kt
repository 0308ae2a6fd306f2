/*
 * Background work that redraws LingQian home-screen widgets. doWork reads a type id and a widget
 * id from the input data, loads the WidgetBean and its config, and loads content through
 * LingqianDataUtil. After a one-second pause, it updates either the one given widget or every
 * widget of the bean and schedules periodic updates. updateRemoteViews builds a fresh RemoteViews
 * with click intents, a background bitmap sized from the widget width, text colors, and texts
 * chosen by locale and content type, then pushes it to AppWidgetManager. The icon loads
 * asynchronously, and IconCallback pushes that same RemoteViews again once the bitmap arrives.
 */
package com.velviria.almanac.feature.lingqian.work

import android.appwidget.AppWidgetManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.bean.LingQianWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.lingqian.ui.LingQianConfigActivity
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.util.WidgetSizeHelper
import com.velviria.almanac.widget.RoundRectBitmap
import service.ServiceLocator
import repository.WidgetRepository
import kotlinx.coroutines.delay
import imageloader.ImageLoadCallback
import lingqian.LingqianDataUtil
import screen.ScreenUtils

class LingQianWidgetWorker(context: Context, params: WorkerParameters) :
    BaseWidgetWorker(context, params) {

    companion object {
        /**
         * JvmStatic lets Java callers call start without going through Companion; it only forwards
         * to enqueue.
         */
        @JvmStatic
        fun start(context: Context, tag: Int, id: Int) {
            enqueue(context, tag, id)
        }

        /**
         * Passes this worker class to the base enqueueWork, so the scheduled work runs
         * LingQianWidgetWorker.
         */
        fun enqueue(context: Context, tag: Int, id: Int) {
            enqueueWork(
                context, tag, id, LingQianWidgetWorker::class.java
            )
        }
    }

    /**
     * Tapping the whole container opens LingQianConfigActivity for this widget id and the bean's
     * type; a null bean passes a null type.
     */
    private fun getRemoteViews(context: Context, appWidgetId: Int, bean: WidgetBean?): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.lingqian_widget_layout)
        val id = bean?.type
        val clickIntent: PendingIntent = BitmapUtils.getActivityPendingIntent(
            context, LingQianConfigActivity::class.java, appWidgetId, id
        )
        rv.setOnClickPendingIntent(R.id.llContainer, clickIntent)

        return rv
    }

    private fun updateRemoteViews(
        context: Context,
        appWidgetId: Int,
        config: LingQianWidgetConfig?,
        bean: WidgetBean?
    ) {
        val rv = getRemoteViews(context, appWidgetId, bean)
        if (bean != null) {
            rv.setTextViewText(R.id.tvName, bean.name)
        }

        // 获取动态尺寸
        val sizeHelper = WidgetSizeHelper(context)
        // When the helper reports no width, the code uses the screen width minus 40dp. The height
        // is then width times 0.472, so a width of 1000px gives 472px.
        var widgetWidth = sizeHelper.getWidgetWidth(appWidgetId)
        if (widgetWidth <= 0) {
            widgetWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40f)
        }

        // 动态计算高度
        val dynamicHeight = (widgetWidth * 0.472f).toInt()

        // render background; -2 means no background bitmap
        val colorInt = config?.bgColor
        // A null bgColor leaves iv_bg untouched, and -2 clears it. Any other value renders a
        // rounded bitmap of width by the derived height in that color.
        if (colorInt != null) {
            val isTransparent = colorInt == -2
            if (!isTransparent) {
                val bitmap = RoundRectBitmap(widgetWidth, dynamicHeight).render(colorInt, 88)
                rv.setImageViewBitmap(R.id.iv_bg, bitmap)
            } else {
                rv.setImageViewBitmap(R.id.iv_bg, null)
            }
        }

        // One color goes to the four title views, both poem lines, the index text and the two
        // dividers; the dividers get it through setBackgroundColor by name.
        val textColor = config?.textColor
        if (textColor != null) {
            rv.setTextColor(R.id.tv_qian_0, textColor)
            rv.setTextColor(R.id.tv_qian_1, textColor)
            rv.setTextColor(R.id.tv_qian_2, textColor)
            rv.setTextColor(R.id.tv_qian_3, textColor)
            rv.setTextColor(R.id.tv_poe1, textColor)
            rv.setTextColor(R.id.tv_poe2, textColor)

            rv.setInt(R.id.divider1, "setBackgroundColor", textColor)
            rv.setInt(R.id.divider2, "setBackgroundColor", textColor)
            rv.setTextColor(R.id.tv_qian_index, textColor)
        }

        // The callback holds this same rv, so when it fires it pushes everything set on rv by
        // then, together with the icon.
        GlideUtil.loadBitmap(context, config?.icon, false, IconCallback(rv, context, appWidgetId))

        // 设置诗词数据
        val locale = applicationContext.resources.configuration.locale
        val language = locale.language
        val country = locale.country.lowercase()
        // Index 0 is used only for language zh with country CN, where the country is lowercased so
        // "CN" matches. Every other locale, zh-TW included, gets 1.
        val index = if ("zh" == language && "cn" == country) 0 else 1

        var strArr: Array<String>? = null
        var tiTileStr: String? = null
        var contentStr: String? = null
        // Only contentType "hdxlq" selects the hdxlq set; any other value, or a null config, uses
        // the default set. Text 0 fills the index label and text 2 fills the poem.
        if ("hdxlq" == config?.contentType) {
            strArr = LingqianDataUtil.getHdxQianTexts(
                applicationContext, index
            )
            tiTileStr = LingqianDataUtil.getHdxText(
                applicationContext, 0, index
            )
            contentStr = LingqianDataUtil.getHdxText(
                applicationContext, 2, index
            )
        } else {
            strArr = LingqianDataUtil.getQianTexts(
                applicationContext, index
            )
            tiTileStr = LingqianDataUtil.getText(
                applicationContext, 0, index
            )
            contentStr = LingqianDataUtil.getText(
                applicationContext, 2, index
            )
        }

        // Fills tv_qian_0 to tv_qian_3 from the first four entries. A shorter array leaves the
        // remaining views unchanged, and extra entries are ignored.
        strArr?.let {
            if (it.size >= 4) {
                rv.setTextViewText(R.id.tv_qian_3, it[3])
            }
            if (it.size >= 3) {
                rv.setTextViewText(R.id.tv_qian_2, it[2])
            }
            if (it.size >= 2) {
                rv.setTextViewText(R.id.tv_qian_1, it[1])
            }
            if (it.isNotEmpty()) {
                rv.setTextViewText(R.id.tv_qian_0, it[0])
            }
        }

        // The poem is split at the full-width comma, so "A，B" puts A in tv_poe1 and B in tv_poe2,
        // and text after a second comma is dropped. Without a comma, the whole text goes to
        // tv_poe1 and tv_poe2 keeps its old text.
        if (contentStr?.contains("，") == true) {
            val strings = contentStr.split("，")
            rv.setTextViewText(R.id.tv_poe1, strings[0])
            rv.setTextViewText(R.id.tv_poe2, strings[1])
        } else {
            rv.setTextViewText(R.id.tv_poe1, contentStr)
        }

        tiTileStr?.let {
            rv.setTextViewText(R.id.tv_qian_index, it)
        }

        // 设置解签点击事件
        val rocker = ComponentName(
            applicationContext, ServiceLocator.getInstance().getWidgetProvider().getMainClass()
        )
        // Tapping ll_jieqian sends a broadcast with this action and the widget id to the widget
        // receiver class supplied by ServiceLocator.
        val click = BitmapUtils.createBroadcastPendingIntent(
            applicationContext, rocker, "oms.mmc.app.almanac.widget_jieqian_click", appWidgetId
        )
        rv.setOnClickPendingIntent(R.id.ll_jieqian, click)

        AppWidgetManager.getInstance(applicationContext).updateAppWidget(appWidgetId, rv)
    }

    override suspend fun doWork(): Result {
        // Both values default to -1 when the key is missing.
        val typeId = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)
        val bean = WidgetRepository.getWidgetBean(applicationContext, typeId)
        val config = bean?.lingQianConfig
        // A load failure is only printed, and the widgets are still drawn with whatever
        // LingqianDataUtil returns.
        try {
            LingqianDataUtil.loadContent(
                applicationContext, config?.contentType
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        delay(1000)

        //批量处理所有小部件
        if (widgetId != -1) {
            // A given id updates only that widget and schedules nothing. With -1, every id stored
            // for the bean's id is updated (-1 when the bean is null), and then periodic work is
            // scheduled.
            updateRemoteViews(applicationContext, widgetId, config, bean)
        } else {
            val list = WidgetRepository.getWidgetIds(bean?.id ?: -1)
            list.forEach { id ->
                updateRemoteViews(applicationContext, id, config, bean)
            }
            //定时更新
            startPeriodicUpdateWork(typeId, "gj_mylq", 3)
        }

        // Reports success every time, even when loading failed.
        return Result.success()
    }

    /**
     * A nested class that holds the views, context and widget id it needs to push the icon update
     * later.
     */
    class IconCallback(
        private val views: RemoteViews, private val context: Context, private val widgetId: Int
    ) : ImageLoadCallback {

        /**
         * A null bitmap is ignored, so the widget stays as it is.
         */
        override fun onSuccess(bitmap: Bitmap?) {
            bitmap?.let {
                views.setImageViewBitmap(R.id.iv_icon, bitmap)
                AppWidgetManager.getInstance(context)
                    .updateAppWidget(widgetId, views)
            }
        }

        /**
         * On failure nothing changes, and the icon keeps its previous image.
         */
        override fun onFail() {

        }
    }
}
