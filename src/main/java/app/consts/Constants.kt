/*
 * Constants of the app's requests: the qifu endpoints, built on the API host setting.
 */
package app.consts

import config.ApiConfig

class Constants {
    companion object {
        /** 供品使用说明: the usage notes of a qifutai offering (`offer_id`). */
        val QIFU_PRAY_GIFT_DETAIL: String
            get() = ApiConfig.qifuBaseUrl() + "/api/v4/gift/detail"
    }
}
