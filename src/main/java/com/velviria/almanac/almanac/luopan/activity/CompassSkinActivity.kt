/*
 * Shows compass skins in two lists, one with the HD item layout and one with the common layout,
 * and lets the user pick one or go to the purchase screen. Both binders set each row's lock state
 * from VipManager.canUseBiaopan and its selected state from the shared view model. A row tap picks
 * through viewModel.onPickerCompass, or opens LuoPanBuyActivity if the skin is locked. Changes to
 * the current compass, matching pay broadcasts and compass-select broadcasts all lead to updateUI,
 * which rebinds every row in both lists.
 */
package com.velviria.almanac.almanac.luopan.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import com.velviria.almanac.adapter.BaseBindingBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassSkinBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassCompassBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassHdBinding
import com.velviria.almanac.almanac.luopan.LuoPanBuyActivity
import com.velviria.almanac.almanac.luopan.vm.CompassSkinVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.findActivity
import com.velviria.almanac.expansion.setOnClick
import analytics.Analytics
import app.vip.VipManager
import oms.mmc.fast.multitype.RAdapter

class CompassSkinActivity : BindingBaseUI<AlmanacActivityCompassSkinBinding>() {
    /**
     * Shared by both inner binders, which query and change the picked compass through it while
     * binding and on taps.
     */
    private val viewModel by viewModels<CompassSkinVm>()

    /**
     * Reached from either binder when a locked row is tapped. This screen stays open, so a later
     * matching pay broadcast refreshes its rows.
     */
    fun openCompassBuyActivity() {
        startActivity(Intent(this, LuoPanBuyActivity::class.java))
    }


    /**
     * Rebinds every row in both lists instead of a diff, because one change can alter the lock or
     * picked state of any row. If an adapter is still null, the safe call skips it. An empty list
     * gives a range of 0 items.
     */
    private fun updateUI() {
        viewBinding.hdAdapter?.notifyItemRangeChanged(0, viewBinding.hdAdapter?.itemCount ?: 0)
        viewBinding.commonAdapter?.notifyItemRangeChanged(0, viewBinding.commonAdapter?.itemCount ?: 0)
    }

    override fun initViews() {
        Analytics.onEvent(this, "V213_luopan_theme")
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        // Firing on each change means the previously picked row goes back to the switch label and
        // the new one shows the current label.
        viewModel.currentCompassData.observe(this) {
            updateUI()
        }

        // Refreshes only for payments whose module name is "vip" or "fengshui". Any other payment
        // leaves the rows as they are.
        BroadcastManager.addPayListener(this) {
            if (it.payModule?.name == "vip" ||  it.payModule?.name == "fengshui") {
                updateUI()
            }
        }
        // Passes false as the second argument, unlike row taps, which use onPickerCompass's
        // default.
        BroadcastManager.addCompassSelectListener(this) {
            viewModel.onPickerCompass(it, false)
        }

        // Runs after the observer and listeners are registered, so the data this load publishes to
        // currentCompassData triggers updateUI.
        viewModel.loadCompassData(true, false)
    }

    /**
     * Two separate adapters each register Compass with a different binder, so the same data type
     * is drawn with the HD layout in one list and the common layout in the other.
     */
    override fun initBinding(binding: AlmanacActivityCompassSkinBinding) {
        binding.vm = viewModel
        binding.hdAdapter = RAdapter().apply {
            register(
                Compass::class.java,
                HdCompassBinder()
            )
        }
        binding.commonAdapter = RAdapter().apply {
            register(
                Compass::class.java,
                CompassCompassBinder()
            )
        }
    }

    inner class HdCompassBinder :
        BaseBindingBinder<Compass, AlmanacItemCompassHdBinding>() {
        override fun onBindViewHolder(
            binding: AlmanacItemCompassHdBinding,
            data: Compass,
            holder: RecyclerHolder
        ) {
            binding.data = data
            binding.isUnLock = VipManager.canUseBiaopan(data.tag)
            // With details, a name tap opens the intro screen. Without them, it forwards to the
            // root click, so it acts like a tap on the row.
            binding.tvName.setOnClick {
                if (data.isHaveDetails) {
                    CompassIntroActivity.start(it.context, data)
                } else {
                    binding.root.callOnClick()
                }
            }
            // Locked, it opens the buy screen and stops. Already picked, it does nothing.
            // Otherwise it picks this compass, and the view model's change then refreshes all
            // rows.
            binding.root.setOnClick {
                if (!VipManager.canUseBiaopan(data.tag)) {
                    openCompassBuyActivity()
                    return@setOnClick
                }
                if (!viewModel.isPickerCompass(data)) {
                    viewModel.onPickerCompass(data)
                }
            }

            // Three states: locked shows "解锁" with the lock drawable. Unlocked and picked shows
            // "当前" with red text. Unlocked and not picked shows "切换" with white text on the tinted
            // shape. The red tint is set only on unlocked rows.
            if (!VipManager.canUseBiaopan(data.tag)) {
                binding.btnButton.text = "解锁"
                binding.btnButton.setTextColor(Color.parseColor("#A85400"))
                binding.btnButton.setBackgroundResource(R.drawable.almanac_button_vip_lock)
            } else {
                val colorRed = Color.parseColor("#E04F4C")
                binding.btnButton.backgroundTintList = ColorStateList.valueOf(colorRed)
                if (viewModel.isPickerCompass(data)) {
                    binding.btnButton.text = "当前"
                    binding.btnButton.setTextColor(colorRed)
                    binding.btnButton.setBackgroundResource(R.drawable.almanac_button_using)
                } else {
                    binding.btnButton.text = "切换"
                    binding.btnButton.setTextColor(Color.WHITE)
                    binding.btnButton.setBackgroundResource(R.drawable.base_shape_tint_radius25)
                }
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AlmanacItemCompassHdBinding {
            return AlmanacItemCompassHdBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Same lock, pick and button logic as HdCompassBinder, but with no separate name tap, so only
     * the whole row responds.
     */
    inner class CompassCompassBinder :
        BaseBindingBinder<Compass, AlmanacItemCompassCompassBinding>() {
        override fun onBindViewHolder(
            binding: AlmanacItemCompassCompassBinding,
            data: Compass,
            holder: RecyclerHolder
        ) {
            binding.data = data
            binding.isUnLock = VipManager.canUseBiaopan(data.tag)
            binding.root.setOnClick {
                if (!VipManager.canUseBiaopan(data.tag)) {
                    openCompassBuyActivity()
                    return@setOnClick
                }
                if (!viewModel.isPickerCompass(data)) {
                    viewModel.onPickerCompass(data)
                }
            }

            if (!VipManager.canUseBiaopan(data.tag)) {
                binding.btnButton.text = "解锁"
                binding.btnButton.setTextColor(Color.parseColor("#A85400"))
                binding.btnButton.setBackgroundResource(R.drawable.almanac_button_vip_lock)
            } else {
                val colorRed = Color.parseColor("#E04F4C")
                binding.btnButton.backgroundTintList = ColorStateList.valueOf(colorRed)
                if (viewModel.isPickerCompass(data)) {
                    binding.btnButton.text = "当前"
                    binding.btnButton.setTextColor(colorRed)
                    binding.btnButton.setBackgroundResource(R.drawable.almanac_button_using)
                } else {
                    binding.btnButton.text = "切换"
                    binding.btnButton.setTextColor(Color.WHITE)
                    binding.btnButton.setBackgroundResource(R.drawable.base_shape_tint_radius25)
                }
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AlmanacItemCompassCompassBinding {
            return AlmanacItemCompassCompassBinding.inflate(inflater, parent, false)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CompassSkinActivity::class.java)
            // Without a hosting activity a new task is required
            if (context.findActivity() == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
