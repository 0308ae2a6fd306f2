/*
 * MVP view contract whose callback receives a NewYunshiBean together with a YunshiContacts when
 * the request succeeds.
 */
package app.mvp.view

import com.velviria.almanac.almanac.cesuan.bean.NewYunshiBean
import com.velviria.almanac.modelnterface.module.calendar.YunshiContacts
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

/**
 * 运势
 */
interface YunshiView : BaseSuperView {

    fun requestYunshiSuccess(bean: NewYunshiBean, yunshiContacts: YunshiContacts)
}
