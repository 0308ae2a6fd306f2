/*
 * Supplies a 4x2 home-screen widget that draws its own default layout and also handles click
 * broadcasts for several content kinds. onReceive lets the base class handle the intent first. For
 * four of the click actions it then checks whether the widget id has a saved config: unconfigured
 * widgets open WidgetListActivity with TYPE 2, and configured ones open the activity class
 * supplied by the matching ServiceLocator service. onAppWidgetOptionsChanged picks the service
 * that redraws the widget by substring-matching the config's type, falling back to
 * createRemoteViews.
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
import lingqian.LingqianDataUtil
import service.ServiceLocator
import repository.WidgetRepository

class AlcWidgetHolder4x2 : AlcBaseHolderWidget() {
    override fun getComponentName(context: Context?): ComponentName {
        return ComponentName(context!!, AlcWidgetHolder4x2::class.java)
    }

    override fun getWidgetType(): String {
        return ""
    }

    override fun getWidgetSubtype(): String {
        return ""
    }

    /**
     * The widget id comes from the WIDGET_ID extra and is -1 when the intent or the extra is
     * missing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        val widgetId = intent?.getIntExtra("WIDGET_ID", -1) ?: -1
        // The base class sees every intent first; an action not matched below gets no further
        // handling here.
        super.onReceive(context, intent)
        //组件尚未配置时，打开组件列表
        when {
            "oms.mmc.app.almanac.widget_shengxiao_click" == action -> {
                // A config id of -1 is treated as unconfigured, so the user is sent to the widget
                // list instead of the content screen.
                val configId = WidgetRepository.getConfigId(widgetId)
                if (configId == -1){
                    startWidgetListActivity(context,widgetId)
                }else{
                    val serviceClass = ServiceLocator.getInstance().getShengXiaoService().getActivityClass()
                    val serviceIntent = Intent(context,serviceClass).apply {
                        // A receiver context is not an Activity, so NEW_TASK is needed to start
                        // one from it; CLEAR_TOP reuses an instance already in the task by
                        // clearing the activities above it.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("WIDGET_ID", widgetId)
                    }
                    context?.startActivity(serviceIntent)
                }
            }
            "oms.mmc.app.almanac.widget_bazi_click" == action -> {
                // Same flow as the previous branch, opening the activity from getBaZiService.
                val configId = WidgetRepository.getConfigId(widgetId)
                if (configId == -1){
                    startWidgetListActivity(context,widgetId)
                }else{
                    val serviceClass = ServiceLocator.getInstance().getBaZiService().getActivityClass()
                    val serviceIntent = Intent(context,serviceClass).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("WIDGET_ID", widgetId)
                    }
                    context?.startActivity(serviceIntent)
                }
            }
            "oms.mmc.app.almanac.widget_elrevan_click" == action -> {
                // Same flow again, using the activity from getElreVanService.
                val configId = WidgetRepository.getConfigId(widgetId)
                if (configId == -1){
                    startWidgetListActivity(context,widgetId)
                }else{
                    val serviceClass = ServiceLocator.getInstance().getElreVanService().getActivityClass()
                    val serviceIntent = Intent(context,serviceClass).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("WIDGET_ID", widgetId)
                    }
                    context?.startActivity(serviceIntent)
                }
            }
            "oms.mmc.app.almanac.widget_lingqian_click" == action -> {
                // Same flow again, using the activity from getLingQianService.
                val configId = WidgetRepository.getConfigId(widgetId)
                if (configId == -1){
                    startWidgetListActivity(context,widgetId)
                }else{
                    val serviceClass = ServiceLocator.getInstance().getLingQianService().getActivityClass()
                    val serviceIntent = Intent(context,serviceClass).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("WIDGET_ID", widgetId)
                    }
                    context?.startActivity(serviceIntent)
                }
            }
            "oms.mmc.app.almanac.widget_jieqian_click" == action -> {
                // Unlike the other actions, a widget without a config is ignored here rather than
                // sent to the widget list.
                val configId = WidgetRepository.getConfigId(widgetId)
                if (configId != -1){
                    val widgetBean = WidgetRepository.getWidgetBean(context, configId)
                    // The contentType decides both which LingqianDataUtil method supplies the
                    // number and which service opens it; any other value, or a null bean or
                    // config, does nothing.
                    val widgetContentType = widgetBean?.lingQianConfig?.contentType
                    if ("hdxlq" == widgetContentType){
                        val lingqianBean = LingqianDataUtil.getHuangDaXianNumber(context)
                        ServiceLocator.getInstance().getLingQianService().openLingQian(context,lingqianBean, "huangdaxian")
                    }else if ("mzlq" == widgetBean?.lingQianConfig?.contentType){
                        val lingqianBean = LingqianDataUtil.getLingQianNumber(context)
                        ServiceLocator.getInstance().getAppService().openLingQian(context,lingqianBean)
                    }
                }
            }
        }
    }

    /**
     * Called from a broadcast, so NEW_TASK is required here too; TYPE 2 matches the value the
     * default views pass for this size.
     */
    private fun startWidgetListActivity(context: Context?, appWidgetId: Int) {
        val intent = Intent(context, WidgetListActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("WIDGET_ID", appWidgetId)
            putExtra("TYPE", 2)
        }
        context?.startActivity(intent)
    }

    /**
     * The widget id is the request code, so each instance keeps its own PendingIntent and
     * WIDGET_ID extra.
     */
    override fun createRemoteViews(context: Context?, appWidgetId: Int): RemoteViews {
        val views = RemoteViews(context?.packageName, R.layout.alc_wdt_holder_4x2)
        val intent = Intent(context, WidgetListActivity::class.java).apply {
            putExtra("WIDGET_ID", appWidgetId)
            putExtra("TYPE",2)
        }
        // Android 12 and later requires an explicit mutability flag; older versions refresh the
        // extras of a matching PendingIntent instead.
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
        val id = WidgetRepository.getConfigId(appWidgetId)
        val widgetBean: WidgetBean? = WidgetRepository.getWidgetBean(context, id)
        // Substring matches tried in order, so a type containing more than one of these tokens
        // goes to the first that matches. A null bean or null type falls through to the default
        // views.
        if (widgetBean != null && widgetBean.type?.contains("ys_sxyc") == true) {
            ServiceLocator.getInstance().getShengXiaoService().updateWidget(context,id,appWidgetId)
        }else if (widgetBean != null && widgetBean.type?.contains("ys_bzpp") == true) {
            ServiceLocator.getInstance().getBaZiService().updateWidget(context,id,appWidgetId)
        }else if (widgetBean != null && widgetBean.type?.contains("ys_zwds") == true) {
            ServiceLocator.getInstance().getElreVanService().updateWidget(context,id,appWidgetId)
        }else if (widgetBean != null && widgetBean.type?.contains("gj_mylq") == true) {
            ServiceLocator.getInstance().getLingQianService().updateWidget(context,id,appWidgetId)
        }else{
            appWidgetManager?.updateAppWidget(appWidgetId, createRemoteViews(context, appWidgetId))
        }
    }
}
