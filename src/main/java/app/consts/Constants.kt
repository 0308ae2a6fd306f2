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

        /** 供品列表: the qifutai offerings of one type (`type`). */
        val QIFU_GONGPING_LIST: String
            get() = ApiConfig.qifuBaseUrl() + "/api/v4/gongping/list"

        /** 祈福台图标: the qifutai main screen's icons (top corners) and chant. */
        val QIFU_PRAY_ICON: String
            get() = ApiConfig.qifuBaseUrl() + "/api/v4/pray/icon"
    }
}
