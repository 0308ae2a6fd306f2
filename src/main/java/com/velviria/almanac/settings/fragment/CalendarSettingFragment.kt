/*
 * Drives the calendar settings screen: four month-view toggle buttons stored in KeyValueStore, a
 * week-start picker, a default-mode switch and two switch lists. Each toggle click saves the
 * flipped flag and rebuilds the same button from storage, so the saved value and the display never
 * drift. The toggles are redrawn together by updateViews at setup and again whenever a pay
 * broadcast for the "vip" module arrives, which unlocks VIP-only items. Every saved change is
 * broadcast so other screens can react.
 */
package com.velviria.almanac.settings.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.fragment.app.viewModels

import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.appendColoredText
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.adapter.SettingSwitchBinder
import com.velviria.almanac.settings.databinding.SettingFragmentCalendarBinding
import com.velviria.almanac.settings.vm.CalendarSettingVm
import com.velviria.almanac.util.res.ModeUtil
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.utils.Utils

import app.vip.VipManager

import module.router.ModuleRouter

import storage.KeyValueStore

import oms.mmc.fast.multitype.RAdapter

class CalendarSettingFragment : BaseBindingFragment<SettingFragmentCalendarBinding>() {

    /**
     * Scoped to this fragment, so the week-start text and switch data come from one view model per
     * screen.
     */
    private val viewModel: CalendarSettingVm by viewModels()

    /**
     * 初始化月视图显示项设置
     *
     * 需要VIP但未开通VIP时，显示解锁按钮
     *
     * @param tv 按钮
     * @param isVipFeature 是否需要VIP
     * @param cacheKey 缓存键
     */
    private fun initMonthViewEnableView(tv: TextView, isVipFeature: Boolean, cacheKey: String) {
        // The stored flag sets both the row's selected state and which of the label styles below
        // is drawn.
        val checked = KeyValueStore.getBoolean(cacheKey)
        (tv.parent as View).isSelected = checked

        (tv.parent as View).setOnClick {
            // A VIP-only item clicked by a non-VIP user only opens the VIP intro, and nothing is
            // stored or broadcast.
            if (isVipFeature && !VipManager.isVip) {
                ModuleRouter.openVipIntro(it.context)
                return@setOnClick
            }

            // Example: a selected row saves false, then the re-run below reads false and shows the
            // not-in-use style.
            val selected = !it.isSelected
            KeyValueStore.putBoolean(cacheKey, selected)

            initMonthViewEnableView(tv, isVipFeature, cacheKey)
            BroadcastManager.sendCalendarSetting(cacheKey, selected)
        }

        // Cleared first so the lock drawable is not tinted by a tint left over from an earlier
        // draw; only unlocked states set it again.
        tv.backgroundTintList = null
        // The locked look takes priority over the stored flag, although the row's selected state
        // above still follows that flag.
        if (isVipFeature && !VipManager.isVip) {
            //显示给未开通VIP
            tv.text = getString(R.string.setting_mode_unlock)
            tv.setBackgroundResource(R.drawable.setting_button_vip_lock)
            tv.setTextColor(ResourceUtils.getColor(R.color.setting_a85400))
            return
        }

        val pinkColorRes = R.color.setting_e24a47
        tv.backgroundTintList = ColorStateList.valueOf(ResourceUtils.getColor(pinkColorRes))
        if (checked) {
            //显示给已开通
            tv.text = getString(R.string.setting_mode_using)
            tv.setBackgroundResource(R.drawable.setting_button_using)
            tv.setTextColor(ResourceUtils.getColor(pinkColorRes))
        } else {
            tv.text = getString(R.string.setting_mode_not_use)
            tv.setBackgroundResource(R.drawable.base_shape_tint_radius25)
            tv.setTextColor(Color.WHITE)
        }

    }

    /**
     * Only the GanZhi toggle is free; the other three need VIP. The view model's switch items are
     * refreshed as well.
     */
    private fun updateViews() {
        initMonthViewEnableView(viewBinding.btnGanZhi, false, "SETTING_CALENDAR_GANZHI")
        initMonthViewEnableView(viewBinding.btnJianChu, true, "SETTING_CALENDAR_SHIERSHEN")
        initMonthViewEnableView(viewBinding.btnHuangDao, true, "SETTING_CALENDAR_HUANGDAO")
        initMonthViewEnableView(viewBinding.btnNianBa, true, "SETTING_CALENDAR_NIANBA")
        viewModel.updateSwitch()
    }

    override fun initViews() {
        viewBinding.tvWeekStart.text = viewModel.getCacheWeekHead(requireContext())
        viewBinding.btnWeekStart.setOnClick { view ->
            viewModel.showWeekStarPopWindow(view) {
                viewBinding.tvWeekStart.text = it
            }
        }

        // Mode 1 means selected; a click writes the opposite of the current state, so a selected
        // button writes 0 and becomes unselected.
        viewBinding.btnDefault.isSelected = ModeUtil.getDefaultMode(Utils.getContext()) == 1
        viewBinding.btnDefault.setOnClick {
            ModeUtil.setDefaultMode(it.context, if (it.isSelected) 0 else 1)
            it.isSelected = !it.isSelected
        }

        //黄历设置标题追加副标题
        val color = ResourceUtils.getColor(R.color.alc_version_color)
        val subTitle =  ResourceUtils.getString(R.string.setting_festival_setting_sub_title)
        viewBinding.tvHuangLiSettingTitle.appendColoredText(subTitle, color, R.dimen.sp13)

        updateViews()
        // Only a pay event whose module is named "vip" triggers a redraw; a null module or any
        // other module is ignored.
        BroadcastManager.registerPayBroadcast(this) { intent ->
            val module = intent.payModule
            if (module?.name == "vip") {
               updateViews()
            }
        }
    }

    override fun initBinding(binding: SettingFragmentCalendarBinding) {
        binding.vm = viewModel

        // Calendar switches save under their own cache key and are broadcast the same way as the
        // month-view toggles.
        val mCalendarAdapter: MultiTypeAdapter = RAdapter()
        mCalendarAdapter.register(
            SettingSwitchBinder.SwitchItem::class.java,
            SettingSwitchBinder {
                KeyValueStore.putBoolean(it.cacheKey, it.isChecked)
                BroadcastManager.sendCalendarSetting(it.cacheKey, it.isChecked)
            })
        binding.calendarAdapter = mCalendarAdapter

        val mFestivalAdapter: MultiTypeAdapter = RAdapter()
        mFestivalAdapter.register(
            SettingSwitchBinder.SwitchItem::class.java,
            SettingSwitchBinder {
                // Known keys map to their ModeUtil setters; an unknown key sets nothing, but the
                // festival action is still sent.
                when (it.cacheKey) {
                    "huangli_setting_fo" -> ModeUtil.setFoEnabled(binding.root.context, it.isChecked)
                    "huangli_setting_dao" -> ModeUtil.setDaoEnabled(binding.root.context, it.isChecked)
                    "huangli_setting_native" -> ModeUtil.setNativeEnabled(binding.root.context, it.isChecked)
                    "huangli_setting_traditional" -> ModeUtil.setTraditionalEnabled(binding.root.context, it.isChecked)
                    "huangli_setting_internation" -> ModeUtil.setInternationalEnabled(binding.root.context, it.isChecked)
                }
                BroadcastManager.sendAction("com.velviria.almanac.action.CalendarSetting.Festival")
            })
        binding.festivalAdapter = mFestivalAdapter
    }
}
