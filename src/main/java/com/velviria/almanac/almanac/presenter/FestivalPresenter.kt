/*
 * Loads the festivals of one kind page by page for AlcFestivalListFragment and subscribes to or
 * cancels a festival; a change is broadcast so the "my subscriptions" list reloads.
 */
package com.velviria.almanac.almanac.presenter

import app.mvp.view.CancelOrSubscribeView
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.bean.getFestivalTypeForStatus
import com.velviria.almanac.ext.sendLocalBroadcast
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter

class FestivalPresenter : BaseSuperPresenter<CancelOrSubscribeView>() {

    /** The next page to ask for, per kind of festival. */
    private val pages = HashMap<Int, Int>()

    /** The kind of festival with this status code, e.g. 9 is Native. */
    fun getFestivalType(type: Int): FestivalType = type.toString().getFestivalTypeForStatus()

    fun requestTraditionFestival(type: Int) {
        val page = pages[type] ?: 1
        requestBean<List<NewFeast>>(
            "/almanac/festival/list",
            object : TypeToken<BaseBean<List<NewFeast>>>() {}.type,
            HttpParams().apply { put("type", type); put("page", page) }
        ) {
            pages[type] = page + 1
            mView?.requestFestivalSuccess(type, it.toMutableList())
        }
    }

    /** Subscribes to bean when it is not subscribed, else cancels; position is handed back to the view. */
    fun subscriptionOrCancelSubscription(festivalType: FestivalType, bean: NewFeast, position: Int, type: Int) {
        val subscribe = !bean.isSubscribed
        requestBean<Boolean>(
            "/almanac/festival/subscribe",
            object : TypeToken<BaseBean<Boolean>>() {}.type,
            HttpParams().apply {
                put("id", bean.id); put("type", type); put("flag", festivalType.flag); put("subscribe", if (subscribe) 1 else 0)
            }
        ) { done ->
            if (done) {
                mView?.requestCancelOrSubscribeSuccess(subscribe, position)
                mActivity?.sendLocalBroadcast("com.velviria.almanac_sub.update")
            }
        }
    }
}
