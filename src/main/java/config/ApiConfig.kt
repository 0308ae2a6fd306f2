package config

import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.base.api.ApiClient

/**
 * The API's base URL and the keys its requests are signed with (see [PayHeaderBuilder]).
 */
object ApiConfig {
    @JvmStatic
    fun getBaseUrl(): String = ApiClient.getBaseUrl()

    @JvmStatic
    fun baseUrl(): String = getBaseUrl()

    @JvmStatic
    fun apiBaseUrl(): String = getBaseUrl()

    /** Host of the qifu (pray) API. */
    @JvmStatic
    fun qifuBaseUrl(): String = getBaseUrl()

    /** Host of the user-centre API. */
    @JvmStatic
    fun userBaseUrl(): String = getBaseUrl()

    @JvmStatic
    fun getAppKey(): String = PayHeaderBuilder.getAppKey()

    @JvmStatic
    fun appKey(): String = getAppKey()

    @JvmStatic
    fun signKey(): String = PayHeaderBuilder.getSecret()
}
