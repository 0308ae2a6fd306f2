/*
 * Today's fortune (yunshi) of the contact saved for the fortune card: the contact comes from the
 * contact store; with a contact, the fortune service is asked for its reading.
 */
package com.velviria.almanac.almanac.presenter

import app.mvp.view.YunshiView
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.cesuan.bean.NewYunshiBean
import com.velviria.almanac.modelnterface.module.calendar.YunshiContacts
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import storage.YunshiContactStore

class YunshiPresenter : BaseSuperPresenter<YunshiView>() {

    fun requestYunshi() {
        val json = YunshiContactStore.getContactJson(mActivity) ?: return
        val contacts = YunshiContacts().toBean(json) ?: return
        val params = HttpParams()
        params.put("name", contacts.name)
        params.put("birth", contacts.birth.toString())
        params.put("sex", contacts.sex.toString())
        requestBean<NewYunshiBean.Data>(
            "/almanac/yunshi/today",
            object : TypeToken<com.velviria.almanac.base.bean.BaseBean<NewYunshiBean.Data>>() {}.type,
            params
        ) { mView?.requestYunshiSuccess(NewYunshiBean(it), contacts) }
    }
}
