/*
 * MVP view contract with one callback that receives the BaisuiBean list from a successful request.
 */
package app.mvp.view

import com.velviria.almanac.almanac.bean.BaisuiBean
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

/**
 * 拜岁接口
 */
interface BaisuiView : BaseSuperView {
    fun requestBaisuiSuccess(list: List<BaisuiBean>)
}
