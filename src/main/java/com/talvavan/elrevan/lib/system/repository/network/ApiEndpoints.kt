package com.talvavan.elrevan.lib.system.repository.network

import com.velviria.almanac.base.api.ApiClient

/** Base of the API address holders (UnlockRecordApi); the host comes from ApiClient's setting. */
open class ApiEndpoints {
    companion object {
        @JvmStatic
        fun getApiHost(): String = ApiClient.getApiHost()
    }
}
