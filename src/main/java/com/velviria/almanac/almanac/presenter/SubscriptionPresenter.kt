/*
 * Loads the user's subscribed festivals for AlcMySubscriptionFestivalFragment a month at a time,
 * from the month of the cursor on; each answer for the cursor's month moves it a month on. resetCal puts
 * the cursor back to this month.
 */
package com.velviria.almanac.almanac.presenter

import app.mvp.view.SubscriptionView
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import java.util.Calendar

class SubscriptionPresenter : BaseSuperPresenter<SubscriptionView>() {

    private var cal: Calendar = Calendar.getInstance()

    fun resetCal() {
        cal = Calendar.getInstance()
    }

    /** refresh asks the server for a fresh list rather than its cached one. */
    fun requestMySubscription(refresh: Boolean) {
        val cursor = cal
        val month = cal.clone() as Calendar
        requestBean<List<SubscribedFestivalBean>>(
            "/almanac/festival/subscribed",
            object : TypeToken<BaseBean<List<SubscribedFestivalBean>>>() {}.type,
            HttpParams().apply {
                put("year", month.get(Calendar.YEAR)); put("month", month.get(Calendar.MONTH) + 1); put("refresh", if (refresh) 1 else 0)
            }
        ) {
            if (cursor !== cal || cal.get(Calendar.YEAR) != month.get(Calendar.YEAR) ||
                cal.get(Calendar.MONTH) != month.get(Calendar.MONTH)) return@requestBean
            cal.add(Calendar.MONTH, 1)
            mView?.requestSubscriptionSuccess(it, month)
        }
    }
}
