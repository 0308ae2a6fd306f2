package contract

import galmerio.model.GroupLampDetailData
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperView

/**
 * What SuperGroupLampDetailPresenter reports to the lamp group detail screen.
 */
interface GroupLampDetailView : BaseSuperView {
    fun refreshDownCountTime(type: Int, millis: Long)

    fun refreshGodCountTime(type: Int, millis: Long)

    /** [data] is null when the request failed, with [errorMessage] telling why. */
    fun requestLampDetailFinish(data: GroupLampDetailData?, errorMessage: String? = null)
}
