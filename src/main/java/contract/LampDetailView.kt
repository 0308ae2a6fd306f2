package contract

import galmerio.model.LampDetailData
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

/**
 * What SuperLampDetailPresenter reports to the lamp detail screen.
 */
interface LampDetailView : BaseSuperView {
    fun refreshData()

    fun refreshDownCountTime(position: Int, time: Long)

    fun refreshGodCountTime(position: Int, time: Long)

    /** [list] is null when the request failed, with [msg] telling why. */
    fun requestLampDetailFinish(list: List<LampDetailData>?, msg: String?)
}
