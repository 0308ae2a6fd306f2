package app.mvp.view

import com.velviria.almanac.almanac.bean.TodayLuckPicBean
import com.velviria.almanac.base.bean.LuckListData
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

/**
 * 好运图
 */
interface LuckPicView : BaseSuperView {
    /**
     * 请求好运图数据
     */
    fun requestLuckPicSuccess(data: TodayLuckPicBean)

    /**
     * 更新锁的状态
     */
    fun requestUpdateLockStatus(isSuccess: Boolean, data: LuckListData?)
}
