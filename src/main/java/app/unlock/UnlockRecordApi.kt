/*
 * Singleton holding the unlock-record endpoints. Both URLs are built from
 * ApiEndpoints.getApiHost() once, when the companion initialises, and the instance properties just
 * return those stored companion values.
 */
package app.unlock

import com.talvavan.elrevan.lib.system.repository.network.ApiEndpoints

/**
 * 解锁记录 Api
 */
class UnlockRecordApi private constructor() : ApiEndpoints()  {

    companion object {
        val instance = UnlockRecordApi()
        private val host: String = "api.service.example"
        private val unlockedUrl: String = "${ApiEndpoints.getApiHost()}/order_app/record/unlocked"
        private val reportUnlockUrl: String = "${ApiEndpoints.getApiHost()}/order_app/record/report/unlock"
    }

    val host: String
        get() = Companion.host
    val unlockedUrl: String
        get() = Companion.unlockedUrl
    val reportUnlockUrl: String
        get() = Companion.reportUnlockUrl
}
