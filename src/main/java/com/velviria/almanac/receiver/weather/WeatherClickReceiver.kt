/*
 * Opens the page described by the Data extra through ActionRouter, then tries to collapse the
 * status bar.
 */
package com.velviria.almanac.receiver.weather

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import module.router.ActionRouter

import java.lang.reflect.Method

class WeatherClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val data = intent?.getStringExtra("Data")//获取数据跳转到匹配页面
        ActionRouter.route(context, data)

        //收起通知栏
        collapseStatusBar(context)
    }

    /**
     * 关闭系统对话框，并通过反射收起状态栏
     */
    private fun collapseStatusBar(context: Context?) {
        try {
            // ACTION_CLOSE_SYSTEM_DIALOGS is only sent below Android 12 (S); on later versions
            // only the reflection call below is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                context?.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            }
            // collapsePanels is looked up by reflection on the statusbar service; a null service
            // skips the call, and any exception is caught and printed.
            val statusbarManager = context?.getSystemService("statusbar")
            var collapse: Method? = null
            statusbarManager?.run {
                collapse = javaClass.getMethod("collapsePanels")
            }
            collapse?.invoke(statusbarManager)
        } catch (localException: Exception) {
            localException.printStackTrace()
        }
    }
}
