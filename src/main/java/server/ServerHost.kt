package server

import com.velviria.almanac.base.api.ApiClient

/** The app server's base URL: ApiClient's setting. */
object ServerHost {
    @JvmStatic
    fun getBaseUrl(): String = ApiClient.apiUrl
}
