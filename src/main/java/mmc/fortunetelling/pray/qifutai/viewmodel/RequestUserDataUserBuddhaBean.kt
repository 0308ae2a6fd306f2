/*
 * Turns BuddhaDataManage.loadUserBuddhaData into a suspend extension on BuddhaVM, using the view
 * model's activity as context and resuming through a LoadUserBuddhaDataCallback that holds the
 * continuation.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.CoroutineResultBean
import kotlinx.coroutines.suspendCancellableCoroutine
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.LoadUserBuddhaDataCallback

internal suspend fun BuddhaVM.requestUserBuddhaBean(isFirstFormDB: Boolean, isMustRefreshNet: Boolean): CoroutineResultBean<List<UserGod>> {
    // Both flags pass straight through, so the data manager alone decides between the database and
    // the network.
    return suspendCancellableCoroutine { cont ->
        BuddhaDataManage.loadUserBuddhaData(activity, isFirstFormDB, isMustRefreshNet, LoadUserBuddhaDataCallback(cont))
    }
}
