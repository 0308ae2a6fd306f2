package oms.mmc.fortunetelling.independent.ziwei.net

import android.content.Context
import com.lzy.okgo.OkGo
import com.lzy.okgo.request.GetRequest
import config.ApiConfig
import http.HttpRequestHub
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean

/**
 * Requests of the ziwei chart service at the API host: one call per module ("liuYueMingPan",
 * "liuRiMingPan", "dailyYunCheng", ...), tagged so a screen can cancel its own.
 */
class ZiWeiCoreRequestManager private constructor() {

    companion object {
        private val instance = ZiWeiCoreRequestManager()

        @JvmStatic
        fun getInstance(): ZiWeiCoreRequestManager = instance
    }

    /**
     * [birthday] is yyyyMMddHH, [gender] "male"/"female", [surveyAt] the date the module is read
     * for (yyyyMMdd or yyyyMMddHH).
     */
    fun request(
        context: Context?, name: String?, birthday: String?, gender: String?, calendarType: Int,
        leapMonth: Int, surveyAt: String?, module: String, tag: Any
    ): GetRequest<ZiWeiDataBean> =
        HttpRequestHub.get<ZiWeiDataBean>("${ApiConfig.getBaseUrl()}/ziwei/mingpan")
            .tag(tag)
            .params("name", name ?: "")
            .params("birthday", birthday ?: "")
            .params("gender", gender ?: "")
            .params("calendar_type", calendarType)
            .params("leap_month", leapMonth)
            .params("survey_at", surveyAt ?: "")
            .params("module", module)

    fun cancel(tag: Any) {
        OkGo.getInstance().cancelTag(tag)
    }
}
