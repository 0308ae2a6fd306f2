/*
 * Supplies a 4x4 home-screen widget whose default views open WidgetListActivity with TYPE 4 when
 * tapped. When the host reports new options, the widget's stored config is loaded by its id. If
 * the config's type contains a given token, the card-widget service redraws the widget; otherwise
 * the default views from createRemoteViews are pushed.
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
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.widget.activity.WidgetListActivity
import service.ServiceLocator
import repository.WidgetRepository

/**
 * 桌面小组件4*4
 */
class AlcWidgetHolder4x4 : AlcBaseHolderWidget() {


    override fun getComponentName(context: Context?): ComponentName {
        return ComponentName(context!!, AlcWidgetHolder4x4::class.java)
    }

    override fun getWidgetType(): String {
        return ""
    }

    override fun getWidgetSubtype(): String {
        return ""
    }


    /**
     * The widget id is used as the request code, so each instance gets its own PendingIntent and
     * WIDGET_ID extra.
     */
    override fun createRemoteViews(context: Context?, appWidgetId: Int): RemoteViews {
        val views = RemoteViews(context?.packageName, R.layout.alc_wdt_holder_4x4)
        val intent = Intent(context, WidgetListActivity::class.java).apply {
            putExtra("WIDGET_ID", appWidgetId)
            putExtra("TYPE", 4)
        }
        // From Android 12 the mutability flag is mandatory; earlier versions use
        // FLAG_UPDATE_CURRENT to refresh extras.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context,appWidgetId,intent,PendingIntent.FLAG_IMMUTABLE)
        }else{
            PendingIntent.getActivity(context,appWidgetId,intent,PendingIntent.FLAG_UPDATE_CURRENT)
        }
        views.setOnClickPendingIntent(R.id.container,pendingIntent)
        return views
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // Maps the host widget id to the saved config id, then loads that config.
        val id = WidgetRepository.getConfigId(appWidgetId)
        val widgetBean: WidgetBean? = WidgetRepository.getWidgetBean(context, id)
        // Gives null when the bean exists but its type is null; the == true check below treats
        // that the same as a missing bean.
        val widgetkaifaType = if (widgetBean != null) widgetBean.type?.contains("qfky_qft") else false
        if (widgetkaifaType == true) {
            ServiceLocator.getInstance().getCardWidgetService().updateCardWidget4x4(context,id,appWidgetId)
        }else {
            appWidgetManager?.updateAppWidget(appWidgetId, this@AlcWidgetHolder4x4.createRemoteViews(context, appWidgetId))
        }
    }
}
