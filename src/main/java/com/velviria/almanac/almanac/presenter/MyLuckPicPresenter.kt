/*
 * Loads the luck pictures the user has unlocked, for MyLuckPicActivity.
 */
package com.velviria.almanac.almanac.presenter

import app.mvp.view.LuckListView
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.LuckListBean
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter

/**
 * Shows the user's unlocked luck pictures in the LuckListView. The view hears nothing when the
 * request fails, when it returns no data, or when no view is attached.
 */
class MyLuckPicPresenter : BaseSuperPresenter<LuckListView>() {

    fun requestLuckPic() {
        // The TypeToken covers the BaseBean wrapper for parsing, and only its LuckListBean data
        // reaches requestMyLuckListSuccess.
        requestBean<LuckListBean>(
            "/almanac/luck/pictures",
            object : TypeToken<BaseBean<LuckListBean>>() {}.type
        ) { mView?.requestMyLuckListSuccess(it) }
    }
}
