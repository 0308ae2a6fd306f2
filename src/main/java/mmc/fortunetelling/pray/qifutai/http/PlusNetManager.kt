package mmc.fortunetelling.pray.qifutai.http

import com.lzy.okgo.model.HttpHeaders
import com.velviria.almanac.base.util.PrayApi
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import user.UserManager

/**
 * Headers and page configs of the qifu (pray) requests: the app headers of the pray API plus the
 * signed-in user's access token.
 */
object PlusNetManager {

    @JvmStatic
    fun getHeaders(): HttpHeaders? {
        val headers = PrayApi.buildHeaders()
        val token = UserManager.getInstance().accessToken
        if (!token.isNullOrEmpty()) {
            headers.put("access_token", token)
        }
        return headers
    }

    @JvmStatic
    fun headers(): HttpHeaders? = getHeaders()

    @JvmStatic
    fun buildHeaders(): HttpHeaders? = getHeaders()

    /**
     * The operating-page config of page [pageId]; a tap on a block goes to [onClick].
     */
    @JvmStatic
    fun getBCPageConfig(pageId: String, onClick: (AdBlockModel, Int, AdContentModel?) -> Unit): BCPageConfig =
        BCPageConfig().apply {
            pageIdProvider = { pageId }
            clickInterceptor = onClick
        }
}
