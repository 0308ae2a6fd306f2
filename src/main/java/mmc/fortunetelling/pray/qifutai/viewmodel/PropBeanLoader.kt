/*
 * Suspends until BuddhaDataManage delivers the GongPing list, passing the continuation to
 * LoadPropDataCallback, which must resume it; cancelling the caller ends the wait.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.ext.CoroutineResultBean
import kotlinx.coroutines.suspendCancellableCoroutine
import mmc.fortunetelling.pray.qifutai.dao.GongPing
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.LoadPropDataCallback

class PropBeanLoader(private val vm: BuddhaVM) {
    suspend operator fun invoke(): CoroutineResultBean<List<GongPing>> {
        val activity = vm.activity
        return suspendCancellableCoroutine { coritne ->
            BuddhaDataManage.requestPropData(activity, LoadPropDataCallback(coritne))
        }
    }


}
