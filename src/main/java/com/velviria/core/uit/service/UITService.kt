package com.velviria.core.uit.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Updates the home-screen widgets named by class: [start] sends each of them the
 * "update in times" broadcast, so they redraw now.
 */
object UITService {
    const val ACTION_UPDATE_IN_TIMES = "com.velviria.action.ACTION_UPDATE_IN_TIMES"

    private var widgets: Array<String> = emptyArray()

    @JvmStatic
    fun setWidgets(classNames: Array<String>) {
        widgets = classNames
    }

    @JvmStatic
    fun start(context: Context) {
        for (name in widgets) {
            context.sendBroadcast(Intent(ACTION_UPDATE_IN_TIMES).setComponent(ComponentName(context.packageName, name)))
        }
    }
}
