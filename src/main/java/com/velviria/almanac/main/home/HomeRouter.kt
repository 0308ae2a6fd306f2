package com.velviria.almanac.main.home

import android.content.Intent
import com.velviria.almanac.main.HomeCopyActivity
import java.util.Calendar

/**
 * Routes an intent that opens the home screen to the tab it names: "action_tab_type" is the tab
 * key (key_*_fragment or a service path such as /qifu/service/main) and "ext_data" the date in
 * milliseconds to show there. The presenter registers the route codes it serves.
 */
class HomeRouter {

    private val routes = LinkedHashSet<Int>()

    fun addRoute(route: Int) {
        routes.add(route)
    }

    fun handleIntent(activity: HomeCopyActivity, intent: Intent?) {
        val tab = intent?.getStringExtra(EXTRA_TAB) ?: return
        val time = intent.getLongExtra(EXTRA_DATE, 0L)
        if (time > 0L) {
            activity.selectTab(Calendar.getInstance().apply { timeInMillis = time }, tab)
        } else {
            activity.selectTab(tab)
        }
    }

    companion object {
        const val EXTRA_TAB = "action_tab_type"
        const val EXTRA_DATE = "ext_data"
    }
}
