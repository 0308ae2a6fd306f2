package mmc.fortunetelling.pray.qifutai.viewmodel

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import kotlinx.coroutines.Job
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropData

/** The offering detail screen: the countdown text of the offering's sale window. */
class BuddhaPropShopDetailVM : BaseSuperXViewModel() {

    /** The time left of the sale window; "" outside it. */
    val mCountTimeStr = MutableLiveData<String>()

    private var countJob: Job? = null

    /** (Re)starts the countdown of this offering. */
    fun startCount(propData: BuddhaPropData?) {
        countJob?.cancel()
        countJob = doUILaunchX { startCountLoop(propData) }
    }
}
