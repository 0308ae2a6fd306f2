/*
 * Loads the recommended festivals for AlcRecommendFragment.
 */
package com.velviria.almanac.almanac.presenter

import app.mvp.view.RecommendFestivalView
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.bean.RecommendFestival
import com.velviria.almanac.base.bean.BaseBean
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter

/**
 * Feeds the recommended festival list to the attached RecommendFestivalView. A failed request, a
 * request with no data or a detached view passes nothing on.
 */
class RecommendPresenter : BaseSuperPresenter<RecommendFestivalView>() {

    fun requestRecommend() {
        // The TypeToken describes BaseBean wrapping the list so the converter can parse it. Only
        // the list itself reaches requestSuccess.
        requestBean<List<RecommendFestival>>(
            "/almanac/festival/recommend",
            object : TypeToken<BaseBean<List<RecommendFestival>>>() {}.type
        ) { mView?.requestSuccess(it) }
    }
}
