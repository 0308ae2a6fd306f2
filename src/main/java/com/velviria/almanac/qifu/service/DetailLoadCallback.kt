/*
 * Receives the lamp detail response for LampWidgetWorker and passes its data list to the worker's
 * updateWidget. The list goes to one widget when a widget id was given, otherwise to every widget
 * tied to the bean's id. On error it shows the empty lamp view.
 */
package com.velviria.almanac.qifu.service

import com.velviria.almanac.base.bean.WidgetBean
import callback.ResponseCallback
import repository.WidgetRepository
import http.HttpResponse
import galmerio.model.LampDetailBean

class DetailLoadCallback(
    private val widgetId: Int,
    private val worker: LampWidgetWorker,
    private val bean: WidgetBean?
) : ResponseCallback<LampDetailBean>() {

    override fun onSuccess(response: HttpResponse<LampDetailBean>?) {
        val lampDetailData = response?.body()?.data
        if (widgetId != -1) {
            worker.updateWidget(widgetId, bean, lampDetailData)
        } else {
            // A null bean is looked up with id -1.
            val widgetIds = WidgetRepository.getAppWidgetIds(bean?.id ?: -1)
            for (id in widgetIds) {
                worker.updateWidget(id, bean, lampDetailData)
            }
        }
    }

    override fun onError(response: HttpResponse<LampDetailBean>?) {
        super.onError(response)
        worker.setEmptyView(widgetId, bean)
    }
}
