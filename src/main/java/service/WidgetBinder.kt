package service

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.velviria.almanac.base.service.WidgetUpdateWorker
import repository.WidgetRepository

/**
 * Links a placed launcher widget to a widget record and redraws the widgets showing it, through
 * the module the record's type names (WidgetUpdateWorker). widgetId -1 links nothing new.
 */
object WidgetBinder {
    @JvmStatic
    fun bindWidget(context: Context, id: Int, widgetId: Int) {
        if (id == -1) return
        if (widgetId != -1) WidgetRepository.bind(id, widgetId)
        val type = WidgetRepository.getWidgetBean(context, id)?.getType() ?: return
        val request = OneTimeWorkRequest.Builder(WidgetUpdateWorker::class.java)
            .setInputData(workDataOf("ID" to id, "TYPE" to type))
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }
}
