/*
 * Wraps the callback-based BuddhaDataManage.loadUserPropData in a suspend function by handing the
 * continuation to a LoadUserPropDataCallback, so the caller gets the prop list as a
 * CoroutineResultBean.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.content.Context
import com.velviria.almanac.base.ext.CoroutineResultBean
import kotlinx.coroutines.suspendCancellableCoroutine
import mmc.fortunetelling.pray.qifutai.dao.UserGongPing
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.LoadUserPropDataCallback

internal suspend fun requestPropForTypeUserPropBean(context: Context): CoroutineResultBean<List<UserGongPing>> {
    // The two flags are passed by position; in requestUserPropBean the same parameters are named
    // isFirstFormDB and isMustRefreshNet.
    return suspendCancellableCoroutine { cont ->
        BuddhaDataManage.loadUserPropData(context, true, false, LoadUserPropDataCallback(cont))
    }
}
