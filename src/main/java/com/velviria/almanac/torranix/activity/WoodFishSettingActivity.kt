/*
 * Settings screen for automatic or manual tapping. initViews reads four values from KeyValueStore,
 * shows them in the selection states, the count field and the gap seek bar, and sets clicks that
 * change only views. Nothing is stored until back is pressed, when saveSetting reads the views and
 * writes all four keys. The selected states of tvAuto/tvHand and tvNeverStop/tvCountStop are the
 * only record of the chosen modes.
 */
package com.velviria.almanac.torranix.activity

import android.view.View
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.torranix.databinding.SlgActivityWoodFishSettingBinding
import storage.KeyValueStore

class WoodFishSettingActivity: BindingBaseUI<SlgActivityWoodFishSettingBinding>() {

    private var tips: String? = null
    /** 敲击间隔 */
    private var gapTime = 0.5f
    /** 停止计数 */
    private var countTime = 10

    override fun initBinding(binding: SlgActivityWoodFishSettingBinding) {
    }

    override fun initViews() {
        // 自动敲击
        val autoFlag = KeyValueStore.getBoolean("key_woodfish_auto", true)
        // 敲击停止的次数
        countTime = KeyValueStore.getInt("key_woodfish_stop_count", countTime)
        // 是否一直敲击（否则敲击计数）
        val alwaysFlag = KeyValueStore.getBoolean("key_woodfish_stop_mode", true)
        // 敲击间隔
        gapTime = KeyValueStore.getFloat("key_woodfish_gap", gapTime)

        // 初始化
        switchAuto(autoFlag)
        viewBinding.etCount.setText("$countTime")
        // toInt truncates, so a stored 0.55 becomes progress 5 and is saved back as 0.5.
        viewBinding.sbGap.progress = (gapTime*10).toInt()
        viewBinding.tvNeverStop.isSelected = alwaysFlag
        viewBinding.tvCountStop.isSelected = !alwaysFlag
        // The hidden field's text is still parsed on save.
        viewBinding.etCount.visibility = if (alwaysFlag) View.GONE else View.VISIBLE

        viewBinding.tvAuto.setOnClickListener { switchAuto(true) }
        viewBinding.tvHand.setOnClickListener { switchAuto(false) }

        // Both stop-mode listeners only swap selection and visibility, and saveSetting reads that
        // selection back.
        viewBinding.tvNeverStop.setOnClickListener {
            viewBinding.tvNeverStop.isSelected = true
            viewBinding.tvCountStop.isSelected = false
            viewBinding.etCount.visibility = View.GONE

        }
        viewBinding.tvCountStop.setOnClickListener {
            viewBinding.tvNeverStop.isSelected = false
            viewBinding.tvCountStop.isSelected = true
            viewBinding.etCount.visibility = View.VISIBLE
        }
    }

    /**
     * Hand mode only hides the stop and gap views, and their values are still saved.
     */
    private fun switchAuto(isAuto: Boolean) {
        viewBinding.tvAuto.isSelected = isAuto
        viewBinding.tvHand.isSelected = !isAuto

        viewBinding.tvStopSetting.visibility = if (isAuto) View.VISIBLE else View.GONE
        viewBinding.clStop.visibility = if (isAuto) View.VISIBLE else View.GONE

        viewBinding.tvGapSetting.visibility = if (isAuto) View.VISIBLE else View.GONE
        viewBinding.sbGap.visibility = if (isAuto) View.VISIBLE else View.GONE
        viewBinding.sbGap.visibility = if (isAuto) View.VISIBLE else View.GONE
    }

    /**
     * Back leaves only when saveSetting returns true.
     */
    override fun onBackPressed() {
        if (saveSetting()) {
            super.onBackPressed()
        }
    }

    private fun saveSetting(): Boolean {
        gapTime = viewBinding.sbGap.progress/10f

        val numStr = viewBinding.etCount.text.toString().trim()
        // A blank count blocks saving only when auto and count-stop are both selected, so hand
        // mode with a blank field still saves.
        if (numStr.isBlank() && viewBinding.tvAuto.isSelected && viewBinding.tvCountStop.isSelected) {
            ToastUtils.showToast(this, "请输入计数次数")
            return false
        }
        // 计数为空或无效时保留原值
        numStr.toIntOrNull()?.let { countTime = it }

        KeyValueStore.put("key_woodfish_auto", viewBinding.tvAuto.isSelected)
        KeyValueStore.put("key_woodfish_stop_count", countTime)
        // True means never stop, which matches the default of true in initViews.
        KeyValueStore.put("key_woodfish_stop_mode", viewBinding.tvNeverStop.isSelected)
        KeyValueStore.put("key_woodfish_gap", gapTime)

        return true
    }

}
