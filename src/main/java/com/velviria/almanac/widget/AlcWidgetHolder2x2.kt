/*
 * Runs a home-screen widget with two layouts: a default one that opens WidgetListActivity, and a
 * wood-fish counter that goes up on each icon tap. A tap sends a broadcast back to this provider.
 * onReceive resets the count on a new day, increments the counter in KeyValueStore, passes the
 * configured sound to SoundPlayer and rebuilds the RemoteViews. Icon bitmaps load asynchronously
 * through GlideUtil, and the callbacks push the final views to AppWidgetManager. The count and its
 * day stamp are keyed without a widget id, so every instance shares them.
 */
package com.velviria.almanac.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import calendar.CalendarUtils
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.util.BitmapUtils
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.util.WidgetSizeHelper
import com.velviria.almanac.widget.activity.WidgetListActivity
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import storage.KeyValueStore
import screen.ScreenUtils
import service.ServiceLocator
import app.sound.SoundPlayer
import app.sound.WidgetSoundStore
import repository.WidgetRepository

/**
 * 2x2 敲木鱼小组件
 */
class AlcWidgetHolder2x2 : AlcBaseHolderWidget() {
    override fun getWidgetTypeName(): String = ""

    override fun getWidgetDesc(): String = ""

    override fun getComponentName(context: Context?): ComponentName {
        // A null context throws here because of the non-null assertion.
        return ComponentName(context!!, AlcWidgetHolder2x2::class.java)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // Stores the time the first instance was enabled under wood_fish_widget; nothing shown
        // here reads it.
        KeyValueStore.putLong("wood_fish_widget", System.currentTimeMillis())
    }

    override fun buildHolderViews(context: Context?, widgetId: Int): RemoteViews {
        // The default layout: tapping its container opens WidgetListActivity with this widget id
        // and TYPE 1.
        val views = RemoteViews(context?.packageName, R.layout.alc_wdt_holder_2x2)
        val intent = Intent(context, WidgetListActivity::class.java).apply {
            putExtra("WIDGET_ID", widgetId)
            putExtra("TYPE", 1)
        }
        // Using widgetId as the request code gives each widget its own PendingIntent. Android 12
        // (S) and later require a mutability flag, so FLAG_IMMUTABLE is used there. Older versions
        // use FLAG_UPDATE_CURRENT, so the extras are refreshed.
        val mPendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        views.setOnClickPendingIntent(R.id.container, mPendingIntent)
        return views
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // The bean type decides who redraws on an options change, matched without regard to case.
        // A null bean or type never matches, because a null receiver of equals is only equal to
        // null. It falls through to the default layout.
        val beanId = WidgetRepository.findBeanId(appWidgetId)
        val bean = WidgetRepository.getBean(context, beanId)
        when {
            bean?.type.equals("gj_dzmy", true) -> {
                ServiceLocator.getInstance().dzmyService.update(context, beanId, appWidgetId)
            }
            bean?.type.equals("qfky_qfmd_s", true) -> {
                ServiceLocator.getInstance().qfkyService.updateQfmd(context, beanId, appWidgetId)
            }
            bean?.type.equals("qfky_ddfy_s", true) -> {
                ServiceLocator.getInstance().qfkyService.updateDdfy(context, beanId, appWidgetId)
            }
            // With a null appWidgetManager and an unmatched type, nothing is redrawn.
            appWidgetManager != null -> {
                val views = buildHolderViews(context, appWidgetId)
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // A missing extra or a null intent both give -1.
        val widgetId = intent?.getIntExtra("WIDGET_ID", -1) ?: -1
        super.onReceive(context, intent)
        // Only this action changes the count; all other broadcasts are handled by the base class
        // alone.
        if ("oms.mmc.app.almanac.wood_fish_click" == action) { // 敲了一下木鱼
            val bean = WidgetRepository.getBeanByWidgetId(widgetId)
            // The reset must come before the read, so the first tap of a new day shows 1: a stored
            // 37 from yesterday becomes 0, then 1.
            resetDailyCount()
            val count = KeyValueStore.getInt("wood_fish_count", 0) + 1
            KeyValueStore.putInt("wood_fish_count", count)
            refreshWidget(context, count, widgetId, bean)
        }
    }

    private fun refreshWidget(context: Context?, count: Int, widgetId: Int, bean: WidgetBean?) {
        val config = bean?.woodFishConfig
        // 每次先初始化 views，然后更新布局
        val views = buildRemoteViews(context, widgetId, bean)
        // buildRemoteViews already wrote the stored count, which equals count because it was saved
        // just before.
        views?.setTextViewText(R.id.tv_count, "${count}次")

        //每次敲木鱼声音播放
        val path = WidgetSoundStore.getWidgetSound(config?.sound ?: 0)
        // A null or blank sound path skips SoundPlayer; a missing config asks for sound 0.
        if (!path.isNullOrBlank()) {
            SoundPlayer.getInstance().load(path)
        }

        // This load and the one started inside buildRemoteViews both end in updateAppWidget; with
        // no config or no icon, the new count is drawn at once.
        if (config?.icon != null && context != null) {
            config.icon?.let {
                GlideUtil.loadBitmap(context, it, false, WoodFishBitmapCallback(views, context, widgetId, config, bean))
            }
        } else if (context != null && views != null) {
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
        }
    }

    private fun buildRemoteViews(context: Context?, widgetId: Int, bean: WidgetBean?): RemoteViews? {
        // Returns null without a context, which is why refreshWidget uses safe calls on the
        // result.
        if (context == null) return null
        val config = bean?.woodFishConfig
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_wood_fish_2x2)
        val count = KeyValueStore.getInt("wood_fish_count", 0)
        views.setTextViewText(R.id.tv_count, "${count}次")

        if (config != null) {
            views.setTextColor(R.id.tv_count, config.textColor)
            views.setTextColor(R.id.tv_tips, config.textColor)
        }
        views.setTextViewText(R.id.tv_tips, bean?.woodFishConfig?.tips)

        // A non-positive measured size falls back to half the screen width minus 60 dp. For
        // example, a 1080 px screen at 3x density gives (1080 - 180) / 2 = 450.
        val size = WidgetSizeHelper(context).getWidgetSize(widgetId).let {
            if (it > 0) {
                it
            } else {
                (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60f)) / 2
            }
        }
        if (config != null) {
            // 背景色为 -2 时不显示背景
            if (config.bgColor != -2) {
                val bitmap = RoundRectBitmap(size, size).render(
                    config.bgColor,
                    ScreenUtils.dpToPx(16f)
                )
                views.setImageViewBitmap(R.id.iv_bg, bitmap)
            } else {
                views.setImageViewBitmap(R.id.iv_bg, null)
            }
        }
        // 添加Widget名字
        if (bean != null) {
            views.setTextViewText(R.id.tvName, bean.name)
        }

        // The explicit component makes the tap broadcast reach this provider. WIDGET_ID lets
        // onReceive find the bean, and widgetId as request code keeps intents of different widgets
        // apart.
        val thisWidget = ComponentName(context, AlcWidgetHolder2x2::class.java)
        val intent = Intent("oms.mmc.app.almanac.wood_fish_click")
        intent.component = thisWidget
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("WIDGET_ID", widgetId)
        val mPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        views.setOnClickPendingIntent(R.id.iv_icon, mPendingIntent)

        //点击敲木鱼数字和文案响应
        val pendingIntent =
            BitmapUtils.getPendingIntent(context, WoodFishConfigActivity::class.java, widgetId, bean?.type)
        views.setOnClickPendingIntent(R.id.tv_count, pendingIntent)
        views.setOnClickPendingIntent(R.id.tv_tips, pendingIntent)

        if (config != null) {
            // The loaded icon is set on iv_icon by WoodFishIconCallback, which then pushes these
            // views.
            config.icon?.let {
                GlideUtil.loadBitmap(context, it, false, WoodFishIconCallback(views, context, widgetId))
            }
        }
        return views
    }

    private fun resetDailyCount() {
        // The stored day stamp defaults to 0 before the first reset; when the day differs, both
        // the stamp and the count are rewritten together.
        val time = KeyValueStore.getLong("wood_fish_time", 0)
        if (!CalendarUtils.isSameDay(time, System.currentTimeMillis())) {
            KeyValueStore.putLong("wood_fish_time", System.currentTimeMillis())
            KeyValueStore.putInt("wood_fish_count", 0)
        }
    }
}
