/*
 * Shows two lists of display modes, almanac and calendar, where each row shows its image and a
 * button whose label and style depend on whether the mode is VIP-locked, currently in use or free
 * to pick. initViews loads the data from the view model and reloads it after a pay broadcast.
 * initBinding gives the layout binding the view model and two adapters, each registered with the
 * binder for its data class. Each binder reads the view model's picked mode to set the row's
 * state. Clicking a free, unused row reports the pick and rebinds the whole list, while clicking a
 * locked row opens the VIP intro.
 */
package com.velviria.almanac.settings.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.setting.AlmanacModeData
import com.velviria.almanac.base.bean.setting.CalendarModeData
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.databinding.SettingFragmentModePickerBinding
import com.velviria.almanac.settings.databinding.SettingItemModePickerBinding
import com.velviria.almanac.settings.vm.ModeSettingVm
import com.velviria.almanac.utils.Utils
import app.vip.VipManager
import module.router.ModuleRouter
import oms.mmc.fast.multitype.RAdapter

class ModeSettingFragment : BaseBindingFragment<SettingFragmentModePickerBinding>() {
    /**
     * viewModels() scopes the view model to this fragment, so the layout and both binders share
     * one instance and its picked modes.
     */
    private val viewModel: ModeSettingVm by viewModels()
    override fun initViews() {
        // Reload the modes once a VIP purchase has completed
        BroadcastManager.registerPayBroadcast(this) {
            // Only a pay result whose module name is "vip" reloads the lists, and the safe call
            // skips a result with a null payModule.
            if (it.payModule?.name == "vip") {
                viewModel.loadData()
            }
        }
        // The first load happens here and does not wait for any broadcast.
        viewModel.loadData()
    }

    override fun initBinding(binding: SettingFragmentModePickerBinding) {
        binding.vm = viewModel
        // Each adapter has a binder registered for one data class only, so the almanac and
        // calendar lists cannot share rows.
        binding.almanacAdapter = RAdapter().apply {
            register(AlmanacModeData::class.java, AlmanacModeBinder())
        }
        binding.calendarAdapter = RAdapter().apply {
            register(CalendarModeData::class.java, CalendarModeBinder())
        }
    }

    inner class AlmanacModeBinder : ItemBinder<AlmanacModeData, SettingItemModePickerBinding>() {
        override fun bindItem(binding: SettingItemModePickerBinding, item: AlmanacModeData, holder: RecyclerHolder) {
            // isUsing is worked out at bind time and captured by the click lambda below, so it
            // stays correct only until the picked mode changes and the row is bound again.
            val isUsing = viewModel.pickerAlmanacMode == item.mode
            // A row is locked only when its mode is a VIP mode and the user is not VIP.
            val isVipLock = item.mode.isVip() && !VipManager.isVip
            binding.apply {
                ivImage.setImageResource(item.img)
                btnLock.visibility = if (isVipLock) View.VISIBLE else View.GONE
                root.setOnClick {
                    // The lock is checked first, so a locked row never reaches the picker even if
                    // its mode is the current one.
                    when {
                        isVipLock -> ModuleRouter.openVipIntro(Utils.getApp())
                        isUsing -> return@setOnClick
                        else -> {
                            viewModel.onAlmanacModePicker(item)
                            // The whole range is rebound, not just this row, because the row that
                            // was current must go back to its change label. For example, with
                            // three rows and the second current, picking the third rebinds rows 0
                            // to 2 and both buttons change.
                            adapter.notifyItemRangeChanged(0, adapter.itemCount)
                        }
                    }
                }
                when {
                    isVipLock -> {
                        btnButton.text = getString(R.string.setting_mode_unlock)
                        btnButton.setTextColor(Color.parseColor("#A85400"))
                        btnButton.setBackgroundResource(R.drawable.setting_button_vip_lock)
                    }
                    isUsing -> {
                        btnButton.text = getString(R.string.setting_mode_current)
                        btnButton.setTextColor(Color.WHITE)
                        btnButton.setBackgroundResource(R.drawable.setting_button_using)
                    }
                    else -> {
                        btnButton.text = getString(R.string.setting_mode_change)
                        // Only free rows take their text color from the item, while the locked and
                        // current states use fixed colors.
                        btnButton.setTextColor(item.textColor)
                        btnButton.setBackgroundResource(R.drawable.base_shape_tint_radius25)
                    }
                }
            }
        }

        /**
         * attachToRoot is false because the RecyclerView attaches the row view itself.
         */
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SettingItemModePickerBinding {
            return SettingItemModePickerBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Works like AlmanacModeBinder, but reads pickerCalendarMode and reports the pick through
     * onCalendarModePicker.
     */
    inner class CalendarModeBinder : ItemBinder<CalendarModeData, SettingItemModePickerBinding>() {
        override fun bindItem(binding: SettingItemModePickerBinding, item: CalendarModeData, holder: RecyclerHolder) {
            val isUsing = viewModel.pickerCalendarMode == item.mode
            val isVipLock = item.mode.isVip() && !VipManager.isVip
            binding.apply {
                ivImage.setImageResource(item.img)
                btnLock.visibility = if (isVipLock) View.VISIBLE else View.GONE
                root.setOnClick {
                    when {
                        isVipLock -> ModuleRouter.openVipIntro(Utils.getApp())
                        isUsing -> return@setOnClick
                        else -> {
                            viewModel.onCalendarModePicker(item)
                            // Rebinds every calendar row so the earlier current mode loses its
                            // current label.
                            adapter.notifyItemRangeChanged(0, adapter.itemCount)
                        }
                    }
                }
                when {
                    isVipLock -> {
                        btnButton.text = getString(R.string.setting_mode_unlock)
                        btnButton.setTextColor(Color.parseColor("#A85400"))
                        btnButton.setBackgroundResource(R.drawable.setting_button_vip_lock)
                    }
                    isUsing -> {
                        btnButton.text = getString(R.string.setting_mode_current)
                        btnButton.setTextColor(Color.WHITE)
                        btnButton.setBackgroundResource(R.drawable.setting_button_using)
                    }
                    else -> {
                        btnButton.text = getString(R.string.setting_mode_change)
                        btnButton.setTextColor(item.textColor)
                        btnButton.setBackgroundResource(R.drawable.base_shape_tint_radius25)
                    }
                }
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SettingItemModePickerBinding {
            return SettingItemModePickerBinding.inflate(inflater, parent, false)
        }
    }
}
