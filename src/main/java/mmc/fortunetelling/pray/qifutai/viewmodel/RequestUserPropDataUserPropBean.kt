/*
 * Suspends BuddhaVM until BuddhaDataManage.loadUserPropData answers through a
 * LoadUserPropDataCallback holding the continuation, returning the user's prop list wrapped in a
 * CoroutineResultBean.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.ext.CoroutineResultBean
import kotlinx.coroutines.suspendCancellableCoroutine
import mmc.fortunetelling.pray.qifutai.dao.UserGongPing
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.LoadUserPropDataCallback

internal suspend fun BuddhaVM.requestUserPropBean(isFirstFormDB: Boolean, isMustRefreshNet: Boolean): CoroutineResultBean<List<UserGongPing>> {
    // Unlike requestPropForTypeUserPropBean, the caller chooses both flags and the view model's
    // activity is the context.
    return suspendCancellableCoroutine { cont ->
        BuddhaDataManage.loadUserPropData(activity, isFirstFormDB, isMustRefreshNet, LoadUserPropDataCallback(cont))
    }
}
