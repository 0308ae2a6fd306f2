/*
 * Shows a screen for choosing a display mode from a list and for toggling switches that are saved
 * to `KeyValueStore`. The activity holds a `FeiXingSettingVm` and hands it and two adapters to the
 * layout binding. One adapter shows mode cards, the other shows switch rows. A mode card locks
 * when its mode needs VIP and the user has none. Buying VIP makes the activity ask the view model
 * to refresh its switches.
 */
package com.velviria.almanac.settings.activity

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.setting.FeiXingModeData
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.adapter.SettingSwitchBinder
import com.velviria.almanac.settings.databinding.SettingActivityFeixingBinding
import com.velviria.almanac.settings.databinding.SettingItemModeFeixingBinding
import com.velviria.almanac.settings.vm.FeiXingSettingVm
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.utils.Utils
import module.router.ModuleRouter
import storage.KeyValueStore
import oms.mmc.fast.multitype.RAdapter
import app.vip.VipManager

class FeiXingSettingActivity : BindingBaseUI<SettingActivityFeixingBinding>() {

    /**
     * Created lazily and tied to the activity, so the binder and the pay listener share one
     * instance across configuration changes.
     */
    private val viewModel: FeiXingSettingVm by viewModels()

    override fun initViews() {

        // Loads switch state once when the screen opens, before any payment event can arrive.
        viewModel.updateSwitch()

        BroadcastManager.registerPayBroadcast(this) {
            // Other purchases are ignored; a null `payModule` makes the comparison false, so the
            // event is ignored.
            if (it.payModule?.name == "vip") {
                viewModel.updateSwitch()
            }
        }
    }

    override fun initBinding(binding: SettingActivityFeixingBinding) {

        binding.titleBar.setLeftIconClick {
            finish()
        }

        binding.vm = viewModel

        // Only `FeiXingModeData` items are registered, so this adapter can show mode cards only.
        val adapter = RAdapter()
        adapter.register(FeiXingModeData::class.java, FeiXingModeBinder())
        binding.modeAdapter = adapter

        val settingAdapter = RAdapter()
        settingAdapter.register(SettingSwitchBinder.SwitchItem::class.java, SettingSwitchBinder {
            // The new value is saved first, then the same key and value are broadcast to
            // listeners.
            KeyValueStore.putBoolean(it.cacheKey, it.isChecked)

            BroadcastManager.sendFeiXingSetting(it.cacheKey, it.isChecked)
        })
        binding.settingAdapter = settingAdapter
    }

    /**
     * An inner class, so each row can reach the activity's `viewModel` and `getString`.
     */
    inner class FeiXingModeBinder : ItemBinder<FeiXingModeData, SettingItemModeFeixingBinding>() {

        //设置数据
        override fun onBindViewHolder(binding: SettingItemModeFeixingBinding, data: FeiXingModeData, holder: RecyclerHolder) {

            //是否选中
            val isUsing = viewModel.isFeiXingModePicker(data)

            //是否需要显示锁
            val isVipLock = data.mode.isVip() && !VipManager.isVip

            binding.ivImage.setImageResource(data.img)

            binding.btnLock.visibility = if (isVipLock) View.VISIBLE else View.GONE

            // `isVipLock` and `isUsing` are captured at bind time, so a click acts on the state
            // from the row's last bind.
            binding.root.setOnClick {

                if (isVipLock) {
                    // Uses the application context from `Utils.getApp()`, not this activity.
                    ModuleRouter.openVipIntro(Utils.getApp())
                } else if (!isUsing) {
                    viewModel.onFeiXingModePicker(data)

                    // Rebinds every row, not only this one, so the card that was selected before
                    // also changes its button from current to change.
                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                }
            }

            // Rows are recycled, so the tint is cleared first; otherwise a locked row would keep
            // the red tint left by an unlocked row.
            binding.btnButton.backgroundTintList = null
            if (isVipLock) {
                binding.btnButton.text = getString(R.string.setting_mode_unlock)
                binding.btnButton.setTextColor(Color.parseColor("#A85400"))
                binding.btnButton.setBackgroundResource(R.drawable.setting_button_vip_lock)
            } else {

                val selectColor = ResourceUtils.getColor(R.color.setting_e04f4c)
                binding.btnButton.backgroundTintList = ColorStateList.valueOf(selectColor)

                if (isUsing) {
                    binding.btnButton.text = getString(R.string.setting_mode_current)
                    binding.btnButton.setTextColor(selectColor)
                    binding.btnButton.setBackgroundResource(R.drawable.setting_button_using)
                } else {
                    binding.btnButton.text = getString(R.string.setting_mode_change)
                    binding.btnButton.setTextColor(data.textColor)
                    binding.btnButton.setBackgroundResource(R.drawable.base_shape_tint_radius25)
                }
            }
        }

        /**
         * `false` leaves attaching the row to the RecyclerView.
         */
        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): SettingItemModeFeixingBinding = SettingItemModeFeixingBinding.inflate(layoutInflater, parent, false)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(ToastUtils.createIntent(context, FeiXingSettingActivity::class.java))
        }
    }
}
