/*
 * Sends analytics events to Umeng's MobclickAgent through one shared instance that is created when
 * first used, with or without a label. Each call hands its arguments straight to the SDK and
 * returns nothing.
 */
package oms.mmc.fortunetelling.independent.elrevan.util

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * 友盟统计助手类
 */
class UmengDataHelper {
    companion object {
        private var Instance: UmengDataHelper? = null
        val instance: UmengDataHelper
            get() {
                if (Instance == null) {
                    Instance = UmengDataHelper()
                }
                return Instance!!
            }
    }

    /**
     * 统计事件
     *
     * @param eventKey  事件Key
     */
    fun onEvent(context: Context, eventKey: String) {
        MobclickAgent.onEvent(context, eventKey)
    }

    /**
     * 统计事件
     *
     * @param eventKey    事件KEY
     * @param label 统计标签
     */
    fun onEvent(context: Context?, eventKey: String, label: String?) {
        // The context and label may be null here and are passed on unchanged.
        MobclickAgent.onEvent(context, eventKey, label)
    }
}
