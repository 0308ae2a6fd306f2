/*
 * MVP view contract whose one callback receives the RecommendFestival list after a successful
 * request.
 */
package app.mvp.view

import com.velviria.almanac.almanac.bean.RecommendFestival
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

/**
 * 推荐节日
 */
interface RecommendFestivalView : BaseSuperView {

    fun requestSuccess(list: List<RecommendFestival>)
}
