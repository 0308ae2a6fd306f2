package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.CoroutineResultBean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import mmc.fortunetelling.pray.qifutai.dao.God
import mmc.fortunetelling.pray.qifutai.dao.GongPing
import mmc.fortunetelling.pray.qifutai.dao.UserGongPing

/**
 * Hands one BuddhaDataManage load to the coroutine waiting on it. Only the first answer counts (a
 * load may answer from the local data first and from the network after); a cancelled wait takes
 * none.
 */
open class LoadDataCallback<T>(private val cont: CancellableContinuation<CoroutineResultBean<T>>) {
    fun onResult(isSuccess: Boolean, data: T?, msg: String?) {
        if (cont.isActive) cont.resume(CoroutineResultBean(data, isSuccess, msg))
    }
}

/** The qifutai's gods. */
class LoadBuddhaDataCallback(cont: CancellableContinuation<CoroutineResultBean<List<God>>>) : LoadDataCallback<List<God>>(cont)

/** The qifutai's offerings. */
class LoadPropDataCallback(cont: CancellableContinuation<CoroutineResultBean<List<GongPing>>>) : LoadDataCallback<List<GongPing>>(cont)

/** The gods the user has enshrined. */
class LoadUserBuddhaDataCallback(cont: CancellableContinuation<CoroutineResultBean<List<UserGod>>>) : LoadDataCallback<List<UserGod>>(cont)

/** The offerings the user holds. */
class LoadUserPropDataCallback(cont: CancellableContinuation<CoroutineResultBean<List<UserGongPing>>>) : LoadDataCallback<List<UserGongPing>>(cont)
