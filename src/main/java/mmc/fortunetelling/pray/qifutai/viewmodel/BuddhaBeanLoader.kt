/*
 * Suspends the caller until BuddhaDataManage delivers the god list, handing the continuation to
 * LoadBuddhaDataCallback, which must resume it with the CoroutineResultBean; cancelling the
 * calling coroutine ends the wait.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.ext.CoroutineResultBean
import kotlinx.coroutines.suspendCancellableCoroutine
import mmc.fortunetelling.pray.qifutai.dao.God
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.LoadBuddhaDataCallback

class BuddhaBeanLoader(private val vm: BuddhaVM) {
    suspend operator fun invoke(): CoroutineResultBean<List<God>> {
        // The activity is read once, before suspending, and is passed to the data request.
        val activity = vm.activity
        return suspendCancellableCoroutine { coritne ->
            BuddhaDataManage.requestBuddhaData(activity, LoadBuddhaDataCallback(coritne))
        }
    }


}
