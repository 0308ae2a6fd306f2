/*
 * Today's luck picture: it is locked until bought. requestLockStatus asks the luck picture service
 * for today's picture of the user; an unlocked one comes back with its address
 * (requestUpdateLockStatus true), anything else leaves the purchase area shown. startPay opens the
 * purchase (the VIP introduction, as pay is a stand-in that answers unpaid).
 */
package com.velviria.almanac.almanac.presenter

import app.mvp.view.LuckPicView
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.LuckListData
import module.router.ModuleRouter
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter

class LuckPicPresenter : BaseSuperPresenter<LuckPicView>() {

    fun requestLockStatus() {
        requestBean<LuckListData>(
            "/almanac/luck/today",
            object : TypeToken<BaseBean<LuckListData>>() {}.type
        ) { mView?.requestUpdateLockStatus(!it.image_url.isNullOrEmpty(), it) }
    }

    fun startPay() {
        mActivity?.let { ModuleRouter.openVipIntro(it) }
    }
}
