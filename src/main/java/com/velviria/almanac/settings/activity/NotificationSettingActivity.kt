/*
 * Runs the reminder settings screen: a master notification switch that depends on the system
 * notification permission, two panels that expand and collapse, and three switches for individual
 * reminder types. initViews wires every listener. The master switch stores its flag through
 * NotificationHelper, turns push on or off through the SettingVersionHelper, and saves the same
 * choice via ModeUtil. onResume rebuilds the master switch from the permission and the stored
 * flag, so it updates after returning from the system settings.
 */
package com.velviria.almanac.settings.activity

import android.view.View
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.databinding.SettingActivityRemindBinding
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.res.ModeUtil
import oms.mmc.app.MMCApplication
import version.SettingVersionHelper

class NotificationSettingActivity : BindingBaseUI<SettingActivityRemindBinding>() {

    private var mSettingVersion: SettingVersionHelper? = null

    override fun initBinding(binding: SettingActivityRemindBinding) {
    }

    override fun initViews() {
        viewBinding.actionbar.setLeftIconClick {
            finish()
        }
        // The cast to a nullable type lets a null result through, and the calls below then skip
        // push while the other saves still run.
        mSettingVersion =
            MMCApplication.from(this).getVersion(this, "alc_key_settings") as SettingVersionHelper?
        viewBinding.swOpenNotify.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Without system permission the switch is forced back off and the system
                // notification settings are opened. Setting isChecked inside the listener does not
                // call it again, so nothing is saved.
                if (!NotificationHelper.areNotificationsEnabled(this)) {
                    viewBinding.swOpenNotify.isChecked = false
                    NotificationHelper.openNotificationSettings(this)
                    return@setOnCheckedChangeListener
                }
            }
            // Reached on every uncheck, but on a check only when permission is granted, so the
            // stored flag, push state and saved mode always change together.
            NotificationHelper.setNotificationOpen(isChecked)
            if (isChecked) {
                mSettingVersion?.enablePush()
                ModeUtil.saveNotificationEnabled(this, true)
            } else {
                mSettingVersion?.disablePush()
                ModeUtil.saveNotificationEnabled(this, false)
            }
        }
        viewBinding.ivQiFuDrop.setOnClick {
            // The panel's current visibility serves as the toggle state, and the arrow icon is set
            // to match it.
            if (viewBinding.clChuYiRemind.visibility == View.VISIBLE) {
                viewBinding.clChuYiRemind.visibility = View.GONE
                viewBinding.ivQiFuDrop.setImageResource(R.drawable.setting_icon_drop_down)
            } else {
                viewBinding.clChuYiRemind.visibility = View.VISIBLE
                viewBinding.ivQiFuDrop.setImageResource(R.drawable.setting_icon_drop_up)
            }
        }
        viewBinding.ivYunShiDrop.setOnClick {
            // Only the daily panel is tested, and the weekly panel follows it, so the two always
            // show or hide together.
            if (viewBinding.clYunShiRemind.visibility == View.VISIBLE) {
                viewBinding.clYunShiRemind.visibility = View.GONE
                viewBinding.clWeekYunShiRemind.visibility = View.GONE
                viewBinding.ivYunShiDrop.setImageResource(R.drawable.setting_icon_drop_down)
            } else {
                viewBinding.clYunShiRemind.visibility = View.VISIBLE
                viewBinding.clWeekYunShiRemind.visibility = View.VISIBLE
                viewBinding.ivYunShiDrop.setImageResource(R.drawable.setting_icon_drop_up)
            }
        }
        // Reminder switches, keyed by reminder type id
        viewBinding.swChuYi.isChecked =
            NotificationHelper.isNotifyEnabledFor(9, true)
        // The saved value is applied before the listener is attached, so loading it does not write
        // it back; when nothing is stored, the switch shows on.
        viewBinding.swChuYi.setOnCheckedChangeListener { _, isChecked ->
            NotificationHelper.setNotifyEnabled(9, isChecked)
        }
        viewBinding.swDayYunShi.isChecked =
            NotificationHelper.isNotifyEnabledFor(10, true)
        viewBinding.swDayYunShi.setOnCheckedChangeListener { _, isChecked ->
            NotificationHelper.setNotifyEnabled(10, isChecked)
        }
        viewBinding.swWeekYunShi.isChecked =
            NotificationHelper.isNotifyEnabledFor(11, true)
        viewBinding.swWeekYunShi.setOnCheckedChangeListener { _, isChecked ->
            NotificationHelper.setNotifyEnabled(11, isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        val read = NotificationHelper.areNotificationsEnabled(this)
        // The switch is on only when both checks pass: with permission revoked and the flag still
        // on, it shows off. Once the listener is attached, a real change here runs it, so that
        // case also saves the flag off and disables push.
        viewBinding.swOpenNotify.isChecked =
            read && NotificationHelper.isNotificationOpen()
    }
}
