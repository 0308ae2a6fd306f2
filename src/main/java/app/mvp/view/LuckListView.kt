/*
 * MVP view contract whose single callback receives the LuckListBean after a successful request.
 */
package app.mvp.view

import com.velviria.almanac.base.bean.LuckListBean
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

/**
 * 我的好运界面
 */
interface LuckListView : BaseSuperView {
    fun requestMyLuckListSuccess(bean: LuckListBean?)
}
