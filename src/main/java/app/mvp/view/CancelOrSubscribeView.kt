/*
 * MVP view contract with two callbacks: one reports whether a subscribe or cancel succeeded for a
 * type, and the other delivers a NewFeast list.
 */
package app.mvp.view

import com.velviria.almanac.base.bean.NewFeast
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

/**
 * 订阅或者取消订阅
 */
interface CancelOrSubscribeView : BaseSuperView {
    fun requestCancelOrSubscribeSuccess(isSuccess: Boolean, type: Int)

    fun requestFestivalSuccess(type: Int, data: MutableList<NewFeast>)
}
