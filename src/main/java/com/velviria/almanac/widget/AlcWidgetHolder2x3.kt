/*
 * Supplies a 2x3 home-screen widget whose default views open WidgetListActivity with TYPE 3 when
 * tapped. When the host reports new options, the widget's stored config is looked up by its id.
 * Depending on the config's type string, redrawing goes to one of two card-widget service methods,
 * or the default views from createRemoteViews are pushed.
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

class AlcWidgetHolder2x3: AlcBaseHolderWidget() {
    override fun getComponentName(context: Context?): ComponentName {
        return ComponentName(context!!, AlcWidgetHolder2x3::class.java)
    }

    override fun getWidgetType(): String {
        return ""
    }

    override fun getWidgetSubtype(): String {
        return ""
    }

    /**
     * Builds the default views, with the whole container as one click target. The widget id
     * doubles as the PendingIntent request code, so each widget instance keeps its own
     * PendingIntent and its own WIDGET_ID extra instead of sharing one.
     */
    override fun createRemoteViews(context: Context?, appWidgetId: Int): RemoteViews {
        val views = RemoteViews(context?.packageName, R.layout.alc_wdt_holder_2x3)
        val intent = Intent(context, WidgetListActivity::class.java).apply {
            putExtra("WIDGET_ID", appWidgetId)
            putExtra("TYPE", 3)
        }
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there; older versions use FLAG_UPDATE_CURRENT so a matching existing PendingIntent
        // gets the new extras.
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
        // Maps the host widget id to the saved config id and then loads that config; a null bean
        // reaches the default-views branch.
        val id = WidgetRepository.getConfigId(appWidgetId)
        val widgetBean: WidgetBean? = WidgetRepository.getWidgetBean(context, id)
        // An exact, case-insensitive comparison; a null type counts as no match.
        val isMobiusLingqian = widgetBean != null && widgetBean.type?.equals("qfky_qfmd_mv", true) ?: false
        if (isMobiusLingqian) {
            ServiceLocator.getInstance().getCardWidgetService().updateCardWidget2x3(context,id,appWidgetId)
        }else{
            val isTarotKaifa = (widgetBean != null && widgetBean.type?.equals("qfky_ddfy_mv", true) ?: false)
            if(isTarotKaifa){
                ServiceLocator.getInstance().getCardWidgetService().updateAltCardWidget2x3(context,id,appWidgetId)
            }else{
                appWidgetManager?.updateAppWidget(appWidgetId,createRemoteViews(context,appWidgetId))
            }
        }
    }
}
