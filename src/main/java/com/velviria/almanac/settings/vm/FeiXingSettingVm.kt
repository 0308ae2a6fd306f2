/*
 * Supplies the flying-star settings page with its two layout choices and its display switches, and
 * records which layout is chosen. The mode list is fixed when the object is built, while the
 * switch list stays empty until updateSwitch reads the store. A mode pick is written to the store
 * under KEY_MODE and then broadcast.
 */
package com.velviria.almanac.settings.vm

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.vip.VipManager
import com.velviria.almanac.base.bean.setting.FeiXingModeData
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.setting.FeiXingMode
import com.velviria.almanac.setting.modeOrDefault
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.adapter.SettingSwitchBinder
import com.velviria.almanac.util.res.ResourceUtils
import storage.KeyValueStore

/**
 * The flying-star page: its two layouts (traditional, independent) and its display switches. The
 * switch keys and defaults are the ones SettingServiceImpl answers from.
 */
class FeiXingSettingVm : ViewModel() {

    /**
     * Set at construction with both rows sharing one colour, unlike switchList, which has no value
     * until updateSwitch runs.
     */
    val modeList = MutableLiveData<List<FeiXingModeData>>(
        listOf(
            FeiXingModeData(FeiXingMode.TraditionalMode, R.drawable.setting_feixing_mode_traditional, Color.parseColor("#E04F4C")),
            FeiXingModeData(FeiXingMode.IndependentMode, R.drawable.setting_feixing_mode_independent, Color.parseColor("#E04F4C"))
        )
    )
    val switchList = MutableLiveData<List<SettingSwitchBinder.SwitchItem>>()

    /** Rebuilds the switches from the store; pro-only ones read as off for a user without VIP. */
    fun updateSwitch() {
        val vip = VipManager.isVip
        // A pro-only switch reads false without VIP even if true is stored; for example,
        // SETTING_FEI_XING_YEAR stays off for such a user.
        switchList.value = SWITCHES.map { (title, key, proOnly) ->
            val default = !proOnly
            SettingSwitchBinder.SwitchItem(
                ResourceUtils.getString(title),
                proOnly,
                key,
                (vip || !proOnly) && KeyValueStore.getBoolean(key, default)
            )
        }
    }

    /**
     * The stored string is turned into a mode by modeOrDefault and compared with the row's mode,
     * so a row shows as picked only when the two modes are equal.
     */
    fun isFeiXingModePicker(data: FeiXingModeData): Boolean =
        KeyValueStore.getString(KEY_MODE).modeOrDefault() == data.mode

    fun onFeiXingModePicker(data: FeiXingModeData) {
        // The mode is stored before the broadcast, so a receiver that reads KEY_MODE sees the new
        // value.
        KeyValueStore.putString(KEY_MODE, data.mode.cacheValue)
        BroadcastManager.sendFeiXingMode(data.mode)
    }

    companion object {
        /**
         * Public, so code outside this class can read the same stored mode.
         */
        const val KEY_MODE = "FEIXING_MODE"

        /**
         * Each triple is a title resource, a store key and a pro-only flag; the order here is the
         * row order.
         */
        private val SWITCHES = listOf(
            Triple(R.string.setting_feixing_jiu_gong, "SETTING_FEI_XING_JIU_GONG", false),
            Triple(R.string.setting_feixing_about, "SETTING_FEI_XING_ABOUT", false),
            Triple(R.string.setting_feixing_song, "SETTING_FEI_XING_SONG", false),
            Triple(R.string.setting_feixing_year, "SETTING_FEI_XING_YEAR", true),
            Triple(R.string.setting_feixing_month, "SETTING_FEI_XING_MONTH", true),
            Triple(R.string.setting_feixing_day, "SETTING_FEI_XING_DAY", true),
            Triple(R.string.setting_feixing_hour, "SETTING_FEI_XING_HOUR", true),
            Triple(R.string.setting_feixing_san_yuan, "SETTING_FEI_XING_SAN_YUAN", true),
            Triple(R.string.setting_feixing_layout, "SETTING_FEI_XING_LAYOUT", true),
            Triple(R.string.setting_feixing_course, "SETTING_FEI_XING_COURSE", true)
        )
    }
}
