package com.velviria.almanac.widget

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import com.velviria.almanac.widget.service.WoodFishWorker
import service.WidgetModuleService

/**
 * The wooden-fish (gj_dzmy) widget content of this module: its config screen, and a redraw of the
 * holder widgets bound to a record through WoodFishWorker.
 */
@Route(path = "/widget/service/dzmy")
class WoodFishWidgetService : WidgetModuleService {
    override fun init(context: Context?) {
    }

    override fun getActivityClass(): Class<*> = WoodFishConfigActivity::class.java

    override fun update(context: Context?, id: Int, widgetId: Int) {
        context?.let { WoodFishWorker.start(it, id, widgetId) }
    }

    override fun updateDzmyWidget(context: Context?, id: Int, widgetId: Int) = update(context, id, widgetId)

    override fun bindDzmy(context: Context?, id: Int, widgetId: Int) = update(context, id, widgetId)
}
