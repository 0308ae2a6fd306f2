package app.mvp.view

import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

import java.util.Calendar

/**
 * 订阅
 */
interface SubscriptionView : BaseSuperView {
    /** 订阅成功 */
    fun requestSubscriptionSuccess(list: List<SubscribedFestivalBean>, time: Calendar)
}
