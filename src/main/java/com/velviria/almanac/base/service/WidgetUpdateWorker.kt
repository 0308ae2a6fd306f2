/*
 * Periodic worker, scheduled by BaseWidgetWorker.startPeriodicUpdateWork, that reads the ID and
 * TYPE inputs and routes the refresh to the matching service from ServiceLocator. It fails without
 * updating when ID is missing or TYPE is blank, and otherwise always reports success.
 */
package com.velviria.almanac.base.service

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import service.ServiceLocator

class WidgetUpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        // -1 is the default when ID is absent, and the check below treats it as invalid.
        val id = inputData.getInt("ID", -1)
        val type = inputData.getString("TYPE")
        if (id == -1 || type.isNullOrBlank()) {
            return Result.failure()
        }
        updateWidget(id, type)
        return Result.success()
    }
    
    private fun updateWidget(id: Int, type: String?) {
        // Types are matched by substring and the first match wins, so a type containing two keys
        // goes to the earlier branch. A type that matches none of the keys updates nothing, yet
        // doWork still returns success. Every call passes -1 as its third argument.
        if (type?.contains("ys_sxyc") == true) {
            ServiceLocator.getInstance().getSxycService().updateWidget(applicationContext, id, -1)
        } else if (type?.contains("qfky_qfmd_mv") == true) {
            ServiceLocator.getInstance().getQfkyService().updateQfmdMvWidget(applicationContext, id, -1)
        } else if (type?.contains("qfky_qfmd_s") == true) {
            ServiceLocator.getInstance().getQfkyService().updateQfmdSWidget(applicationContext, id, -1)
        } else if (type?.contains("qfky_ddfy_mv") == true) {
            ServiceLocator.getInstance().getQfkyService().updateDdfyMvWidget(applicationContext, id, -1)
        } else if (type?.contains("qfky_ddfy_s") == true) {
            ServiceLocator.getInstance().getQfkyService().updateDdfySWidget(applicationContext, id, -1)
        } else if (type?.contains("ys_bzpp") == true) {
            ServiceLocator.getInstance().getBzppService().updateWidget(applicationContext, id, -1)
        } else if (type?.contains("ys_zwds") == true) {
            ServiceLocator.getInstance().getZwdsService().updateWidget(applicationContext, id, -1)
        } else if (type?.contains("qfky_qft") == true) {
            ServiceLocator.getInstance().getQfkyService().updateQftWidget(applicationContext, id, -1)
        } else if (type?.contains("gj_mylq") == true) {
            ServiceLocator.getInstance().getMylqService().updateWidget(applicationContext, id, -1)
        } else if (type?.contains("gj_dzmy") == true) {
            ServiceLocator.getInstance().getDzmyService().updateDzmyWidget(applicationContext, id, -1)
        }
    }
}
