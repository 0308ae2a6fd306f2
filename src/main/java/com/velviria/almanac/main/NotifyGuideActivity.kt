/*
 * Sets up reminders on first run. It turns reminder types 0 and 1 on and type 2 off, gives each a
 * default time, and wires three switches that flip both the notify flag and the alarm. It also
 * lists festival categories. The confirm button checks or requests notification permission. Every
 * way out (already enabled, granted, back from settings with notifications on, or cancel in the
 * denial dialog) ends in toNextGuide. That method records the guide flag, opens HomeActivity and
 * finishes. isToSetting links the trip to system settings with the check in onResume.
 */
package com.velviria.almanac.main

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.animation.AnimationUtils
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.adapter.GuideFestivalAdapter
import com.velviria.almanac.main.databinding.MainActivityNotifyGuideBinding
import com.velviria.almanac.util.NotificationHelper
import analytics.Analytics
import storage.KeyValueStore
import app.vip.VipManager
import oms.mmc.permissionshelper.PermissionsUtils
import remind.FestivalItem
import java.util.Calendar

/**
 * 首次进入引导提醒页
 */
class NotifyGuideActivity : BindingBaseUI<MainActivityNotifyGuideBinding>(), bo.PermissionCallback {
    /**
     * The key is only used with the "_V216" suffix, giving "GUIDE_SHOWED_V216".
     */
    companion object {
        /**
         * 是否已经显示过引导界面
         */
        const val GUIDE_SHOWED = "GUIDE_SHOWED"
    }

    /**
     * Created on first access, which is the assignment to rvList in initViews.
     */
    private val adapter: GuideFestivalAdapter by lazy {
        GuideFestivalAdapter()
    }

    /**
     * Only getPermission's below-API-33 branch sets this; onResume clears it when it moves on.
     */
    private var isToSetting: Boolean = false

    private var permissionUtil: PermissionsUtils = PermissionsUtils()

    override fun initBinding(binding: MainActivityNotifyGuideBinding) {
    }

    override fun initViews() {
        // 新手引导提醒设置
        Analytics.logEvent(this, "Guide_Notification_show")
        // Both attachments must happen before the button can request, so that results come back to
        // this activity's onGranted and onDenied.
        permissionUtil.attachActivity(this)
        permissionUtil.attachCallback(this)
        viewBinding.btnConfirm.setOnClick {
            getPermission()
        }
        // Defaults: type 0 on, type 1 on, type 2 off. Only the switch listeners below also change
        // alarms.
        NotificationHelper.setNotifyEnabled(0, true)
        NotificationHelper.setNotifyEnabled(1, true)
        NotificationHelper.setNotifyEnabled(2, false)
        // Default times: type 0 at 8:00, type 1 at 9:00, type 2 at 7:00, all on the current day.
        initNotifyTime(0, 8)
        initNotifyTime(1, 9)
        initNotifyTime(2, 7)
        viewBinding.scHuangli.setOnCheckedChangeListener { _, isChecked ->
            NotificationHelper.setNotifyEnabled(
                0,
                isChecked
            )
            NotificationHelper.setAlarmEnabled(0, isChecked)
        }
        viewBinding.scFestival.setOnCheckedChangeListener { _, isChecked ->
            NotificationHelper.setNotifyEnabled(
                1,
                isChecked
            )
            NotificationHelper.setAlarmEnabled(1, isChecked)
            // The festival list shows only while the festival switch is on.
            viewBinding.rvList.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        viewBinding.scGongFeng.setOnCheckedChangeListener { _, isChecked ->
            NotificationHelper.setNotifyEnabled(
                2,
                isChecked
            )
            NotificationHelper.setAlarmEnabled(2, isChecked)
        }
        VipManager.openPurchasePage(this)

        val anim = AnimationUtils.loadAnimation(this, R.anim.base_scale_anim)
        viewBinding.btnConfirm.startAnimation(anim)

        viewBinding.rvList.adapter = adapter
        // Each sorted festival type becomes an item labeled by type. Types 1 to 6 have their own
        // strings and any other value gets the international label, so [2, 7] gives a tradition1
        // item and an international item.
        val festivalList = NotificationHelper.getFestivalsSort()
        val list = ArrayList<FestivalItem>()
        for (festivalType in festivalList) {
            when (festivalType) {
                1 -> {
                    list.add(
                        FestivalItem(
                            festivalType,
                            getString(R.string.app_festival_domestic)
                        )
                    )
                }

                2 -> {
                    list.add(
                        FestivalItem(
                            festivalType,
                            getString(R.string.app_festival_tradition1)
                        )
                    )
                }

                3 -> {
                    list.add(
                        FestivalItem(
                            festivalType,
                            getString(R.string.app_festival_fo1)
                        )
                    )
                }

                4 -> {
                    list.add(
                        FestivalItem(
                            festivalType,
                            getString(R.string.app_festival_dao1)
                        )
                    )
                }

                5 -> {
                    list.add(
                        FestivalItem(
                            festivalType,
                            getString(R.string.app_festival_chuyi)
                        )
                    )
                }

                6 -> {
                    list.add(
                        FestivalItem(
                            festivalType,
                            getString(R.string.app_festival_jieqi)
                        )
                    )
                }

                else -> {
                    list.add(
                        FestivalItem(
                            festivalType,
                            getString(R.string.app_festival_international)
                        )
                    )
                }
            }
        }
        adapter.resetNotify(list)
        // toMutableList gives the adapter its own editable copy of the saved festival selection.
        adapter.currentSelectList = NotificationHelper.getFestivalsNotify().toMutableList()
    }

    /**
     * 申请通知权限
     */
    private fun getPermission() {
        // 新手引导提醒设置 申请
        Analytics.logEvent(this, "Guide_notification_confirm")
        // 有通知权限
        if (NotificationHelper.areNotificationsEnabled(this)) {
            toNextGuide()
        } else {
            // From API 33, POST_NOTIFICATIONS is requested at run time with request code 100.
            // Below 33 there is no such permission, so system settings open and isToSetting lets
            // onResume continue on return.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionUtil.requestPermission(
                    this,
                    100,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            } else {
                isToSetting = true
                NotificationHelper.openNotificationSettings(this)
            }
        }
    }

    /**
     * Only hour and minute are set; date, seconds and milliseconds keep the current values. At
     * 14:23:45.120, hour 8 gives today 08:00:45.120.
     */
    private fun initNotifyTime(type: Int, hourOfDay: Int) {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
        cal.set(Calendar.MINUTE, 0)
        NotificationHelper.setRemindTime(type, cal.timeInMillis)
    }

    /**
     * Confirm asks again or opens settings; this settings branch leaves isToSetting unchanged, so
     * onResume does not move on. Cancel moves on without permission.
     */
    private fun showPermissionDialog() {
        AlertDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("提醒功能需要您打開通知權限")
            .setPositiveButton(getString(R.string.almanac_confirm)) { _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionUtil.requestPermission(
                        this,
                        100,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                } else {
                    NotificationHelper.openNotificationSettings(this)
                }
            }
            .setNegativeButton(getString(R.string.almanac_cancel)) { _, _ ->
                toNextGuide()
            }.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The results are also forwarded to permissionUtil, which passes them to onGranted or
        // onDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 回调回来
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Moves on only after a settings trip started by getPermission and only if notifications
        // are now enabled.
        if (isToSetting && NotificationHelper.areNotificationsEnabled(
                this
            )
        ) { // 是否需要进入下一页
            isToSetting = false
            toNextGuide()
        }
    }

    /**
     * Reached from four places: notifications already enabled, the return from settings, grant,
     * and cancel in the denial dialog. finish() keeps this page out of the back stack.
     */
    private fun toNextGuide() {
        //记录引导提醒已经显示
        KeyValueStore.instance.put(GUIDE_SHOWED + "_V216", true)
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("ads", true)
        startActivity(intent)
        finish()
    }

    /**
     * 授权回调
     */
    override fun onGranted() {
        // 新手引导提醒设置 申请成功
        Analytics.logEvent(this, "Guide_notification_permission_allow")
        toNextGuide()
    }

    /**
     * 授权回调
     */
    override fun onDenied(deniedPermissions: Array<out String>?) {
        // 新手引导提醒设置 拒绝
        Analytics.logEvent(this, "Guide_notification_permission_deny")
        showPermissionDialog()
    }

}
