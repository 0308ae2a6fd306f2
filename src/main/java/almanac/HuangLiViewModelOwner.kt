/*
 * Interface for a holder of an optional HuangLiViewModel that also handles item clicks and data
 * refresh.
 */
package almanac

import app.almanac.listener.ItemClickListener
import com.velviria.almanac.almanac.mvvm.HuangLiViewModel

interface HuangLiViewModelOwner : ItemClickListener {
    fun getHuangLiViewModel(): HuangLiViewModel?
    fun refreshData()
}
