/*
 * Serves the widget module through ModuleNavigator and is registered under a route path, so other
 * modules can reach it by that path. It maps an integer type to one of four holder widget
 * providers and their layouts: 4, 3 and 2 each have their own, and every other value falls back to
 * 2x2. It also opens widget screens and dialogs. It builds the RemoteViews whose container click
 * opens WidgetListActivity for one widget id. openMain sends a refresh broadcast to a fixed list
 * of widget provider classes.
 */
package com.velviria.almanac.widget

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.fragment.app.FragmentManager

import app.module.ModuleNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.widget.activity.WidgetActivity
import com.velviria.almanac.widget.activity.WidgetListActivity
import com.velviria.almanac.widget.dialog.WidgetOperationDialog
import com.velviria.almanac.widget.dialog.WidgetShortcutDialog
import com.velviria.almanac.widget.service.WoodFishWorker

@Route(path = "/widget/module/main")
class WidgetServiceImpl : ModuleNavigator {
    override fun init(context: Context?) {

    }


    override fun getDetailClass(): Class<*> {
        return AlcWidgetHolder4x4::class.java
    }

    override fun openPage(context: Context?, type: Int) {
        WidgetActivity.start(context, type)
    }

    override fun openPageWithIds(context: Context?, widgetId: Int, type: Int) {
        // -1 means there is no widget, so no work is started.
        if (widgetId == -1) return
        context?.let { WoodFishWorker.start(it, widgetId, type) }
    }

    /**
     * Any type other than 4, 3 or 2, including 0 or a negative value, maps to the 2x2 holder. This
     * mapping must stay in step with the layout choice in createRemoteViews.
     */
    override fun getComponentName(context: Context, type: Int): ComponentName {
        return when (type) {
            4 -> ComponentName(context, AlcWidgetHolder4x4::class.java)
            3 -> ComponentName(context, AlcWidgetHolder2x3::class.java)
            2 -> ComponentName(context, AlcWidgetHolder4x2::class.java)
            else -> ComponentName(context, AlcWidgetHolder2x2::class.java)
        }
    }

    override fun getHomeClass(): Class<*> {
        return AlcWidgetHolder2x3::class.java
    }

    override fun showDialog(fm: FragmentManager, listener: View.OnClickListener?) {
        // showNow adds the dialog at once rather than on a later frame. The listener, which may be
        // null, becomes the dialog's cancel-click listener.
        val dialog = WidgetShortcutDialog.create()
        dialog.setOnClickCancelListener(listener)
        dialog.showNow(fm)
    }

    override fun showPermissionDialog(fm: FragmentManager, listener: View.OnClickListener?) {
        showDialog(fm, listener)
    }

    override fun getListClass(): Class<*> {
        return AlcWidgetHolder2x2::class.java
    }

    override fun showOperationDialog(fm: FragmentManager, listener: View.OnClickListener?) {
        val dialog = WidgetOperationDialog.create()
        dialog.setOnClickCancelListener(listener)
        dialog.showNow(fm)
    }

    override fun getMainClass(): Class<*> {
        return AlcWidgetHolder4x2::class.java
    }

    override fun createRemoteViews(context: Context, type: Int, widgetId: Int): RemoteViews? {
        // Uses the same type-to-size mapping as getComponentName, so each provider gets its
        // matching layout.
        val layoutId: Int = when (type) {
            4 -> {
                R.layout.alc_wdt_holder_4x4
            }

            3 -> {
                R.layout.alc_wdt_holder_2x3
            }

            2 -> {
                R.layout.alc_wdt_holder_4x2
            }

            else -> {
                R.layout.alc_wdt_holder_2x2
            }
        }
        val remoteViews = RemoteViews(context.packageName, layoutId)

        val intent = Intent(context, WidgetListActivity::class.java)
        // The widget id and type travel to WidgetListActivity as extras.
        intent.putExtra("WIDGET_ID", widgetId)
        intent.putExtra("TYPE", type)

        // From Android 12 on, a PendingIntent must declare whether it is mutable, so
        // FLAG_IMMUTABLE is used there. Intents that differ only in their extras count as equal,
        // so using widgetId as the request code gives each widget its own PendingIntent.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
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

        // Every one of the four layouts needs a view with the id container, or the click has
        // nothing to attach to.
        remoteViews.setOnClickPendingIntent(R.id.container, pendingIntent)
        return remoteViews
    }

    override fun openMain(context: Context?) {
        try {
            // Each broadcast names its receiver class explicitly. A name that matches no installed
            // receiver is simply delivered to nobody.
            val widget = arrayOf(
                "com.velviria.almanac.widget.AlcWidgetWeather4x2",
                "com.velviria.almanac.widget.AlcWidgetCalendar4x4",
                "com.velviria.almanac.widget.AlcWidgetCalendar4x2",
                "com.velviria.almanac.widget.AlcWidgetLunar2x3",
                "com.velviria.almanac.widget.AlcWidgetHolder2x2",
                "com.velviria.almanac.widget.AlcWidgetHolder2x3",
                "com.velviria.almanac.widget.AlcWidgetHolder4x2",
                "com.velviria.almanac.widget.AlcWidgetHolder4x4",
                "com.velviria.almanac.widget.AlcWidgetHuangLi4x4",
                "com.velviria.almanac.widget.AlcWidgetYiJi2x2",
                "com.velviria.almanac.widget.AlcWidgetLunar4x3"
            )

            // A null context sends nothing. Any exception raised while sending is caught and
            // dropped, so openMain never throws.
            context?.let { ctx ->
                widget.forEach { className ->
                    val widgetUpdate = Intent("com.velviria.action.ACTION_UPDATE_IN_TIMES").apply {
                        component = ComponentName(ctx, className)
                    }
                    ctx.sendBroadcast(widgetUpdate)
                }
            }
        } catch (_: Exception) {
        }
    }

}
