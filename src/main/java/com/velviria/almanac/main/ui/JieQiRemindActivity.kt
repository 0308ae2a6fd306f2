/*
 * Shows a full-screen solar-term reminder for a given day. It computes almanac data for the day
 * passed in, or today, and fills in the date and lunar text. It fetches the term's picture through
 * JieQiViewModel, using a term id derived from the date, and lets the user save that picture as
 * wallpaper. It keeps the float-window switch in step with the overlay permission and the saved
 * preference, both on creation and on every resume. It also starts or stops the reminder sound
 * from the stored voice choice, and initViews must run first because it sets almanacData and
 * permissionUtils, which later steps read.
 */
package com.velviria.almanac.main.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadRoundImage
import com.velviria.almanac.main.R
import com.velviria.almanac.main.data.NotifyVoice
import com.velviria.almanac.main.databinding.MainActivityJieqiRemindBinding
import com.velviria.almanac.main.vm.JieQiViewModel
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.FloatPermissionUtil
import com.velviria.almanac.util.ImageSaver
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.VibratorUtil
import com.velviria.almanac.util.res.AlmanacTextHelper
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.util.res.ToastUtil
import java.util.Calendar
import calendar.CalendarUtils
import oms.mmc.permissionshelper.PermissionsUtils
import oms.mmc.util.ImageLoader
import garrinix.FloatWindowManager
import garrinix.NotifyVoiceStore
import app.router.CalendarNavigator
import bo.PermissionCallback
import com.velviria.talvavan.login.base.LoginToastHelper
import analytics.Analytics

/**
 * 节气提醒
 */
class JieQiRemindActivity : BaseRemindActivity<MainActivityJieqiRemindBinding>() {

    companion object {
        /**
         * The calendar travels as a Serializable extra under "Data" and is read back in initViews;
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and a null context starts
         * nothing.
         */
        fun start(context: Context?, calendar: Calendar?) {
            if (context == null) return
            val intent = Intent(context, JieQiRemindActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("Data", calendar)
            context?.startActivity(intent)
        }
    }

    /**
     * Filled in initViews from the passed calendar, then read by initData and getJieQiId.
     */
    private var almanacData: AlmanacData? = null
    private val viewModel: JieQiViewModel by viewModels()
    private var permissionUtils: PermissionsUtils? = null
    /**
     * Image that saveWallPaper writes out; it starts as the bundled default in initData, so saving
     * works before any remote picture arrives.
     */
    var currentBitmap: Bitmap? = null

    /**
     * 根据日期获取节气的id值
     *
     * @return 节气的id值
     */
    private fun getJieQiId(data: AlmanacData?): String {
        // Any failure, including a null data reaching !!, makes the method return an empty id.
        try {
            val solar = data!!.solar
            val jieTerm = data.jieInMonth
            val qiTerm = data.qiInMonth

            /*
             * 在本月的节之前，取上一个中气；
             * 在本月的节与中气之间，取本月的节；
             * 过了本月的中气，取本月的中气
             */
            var jIndex = solar.get(Calendar.MONTH) * 2
            // The index counts two terms per month from 0. With MONTH 2, a date before the month's
            // jie gives 3, a date between jie and qi gives 4, and a date from qi onward gives 5; a
            // January date before its jie gives -1, which wraps to 23.
            if (CalendarUtils.compareDate(solar, jieTerm) < 0) {
                jIndex -= 1
                // 小于0时循环到最后一个
                jIndex = if (jIndex == -1) 23 else jIndex
            } else if (CalendarUtils.compareDate(solar, qiTerm) < 0) {
                jIndex = jieTerm.get(Calendar.MONTH) * 2
            } else {
                jIndex += 1
                if (jIndex == 24) Lunar.getSolarTermCalendar(
                    solar[Calendar.YEAR] + 1,
                    0
                ) else Lunar.getSolarTermCalendar(
                    solar[Calendar.YEAR],
                    jIndex
                )
            }
            return ResourceUtils.getStringArray(R.array.alc_jieqi_id)[jIndex]
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * The same value 1 is also the key passed to NotifyVoiceStore.getVoice in initViews.
     */
    override val type: Int get() = 1

    override fun initViews() {
        permissionUtils = PermissionsUtils().attachTo(this)
        val intent = intent
        // A missing extra falls back to the current time.
        val calendar = intent.getSerializableExtra("Data") as Calendar?

        val calendarData = calendar ?: Calendar.getInstance()
        almanacData = AlmanacCalculator.getAlmanacData(this, calendarData)

        // Attached before the switch listener, which shows or dismisses the float window through
        // this manager.
        FloatWindowManager.getInstance().attach(this)

        getViewBinding().ivClose.setOnClick { finish() }

        // The switch starts on only when the overlay permission is granted and the float
        // preference is set; without the permission it is off whatever the preference says.
        getViewBinding().swFloat.isChecked =
            if (FloatPermissionUtil.checkPermission(
                    this,
                    false
                )
            ) NotificationHelper.isFloatNotifyEnabled() else false
        // Saves the new state first, then either logs the event and shows the float window, or
        // hides the window and shows the tooltip on llFloat.
        getViewBinding().swFloat.setOnCheckedChangeListener { _, k ->
            NotificationHelper.setFloatNotify(k)
            if (k) {
                Analytics.onEvent(
                    this,
                    "Remind_float"
                )
                setFloatWindow(getViewBinding().llFloat)
            } else {
                FloatWindowManager.getInstance().dismiss()
                showToolTip(getViewBinding().llFloat)
            }
        }
        //默认打开
        var voice: NotifyVoice? = NotifyVoiceStore.getVoice(this, 1)
        // Ids -2 and -1 both mark the voice closed and stop playback, and -1 also vibrates for 300
        // ms; any other id, including a null voice, opens the voice and plays it.
        if (voice?.id == -2) {
            isVoiceOpen = false
            switchVoice(false)
        } else if (voice?.id == -1) {
            isVoiceOpen = false
            switchVoice(false)
            VibratorUtil.vibrate(this, 300L)
        } else {
            isVoiceOpen = true
            switchVoice(true)
        }

        // With the switch off, the tooltip points the user toward enabling the float window.
        if (!getViewBinding().swFloat.isChecked) {
            showToolTip(getViewBinding().llFloat)
        }

        // Both buttons open the main screen on a tab chosen by key, then close this reminder.
        getViewBinding().btnBegin.setOnClick {
            CalendarNavigator.startMainWithTab(this, "key_almanac_fragment")
            finish()
        }
        getViewBinding().tvWNL.setOnClick {
            CalendarNavigator.startMainWithTab(this, "key_calendar_fragment")
            finish()
        }
        getViewBinding().tvSave.setOnClick { saveWallPaper() }
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        /**
         * 初始化为本地图片
         */
        currentBitmap = BitmapFactory.decodeResource(resources, R.drawable.main_img_jieqi_default)
        // The observer is registered before loading starts, so the loaded details reach it; each
        // result shows the rounded image and loads the same URL as a bitmap through ImageCallback.
        viewModel.termsDetails.observe(this) {
            getViewBinding().ivImg.loadRoundImage(
                it.imageUrl,
                8f
            )
            ImageLoader.getInstance().loadBitmap(this, it.imageUrl, ImageCallback(this))
        }
        viewModel.loadTermsDetails(getJieQiId(almanacData))

        almanacData?.apply {
            getViewBinding().tvFestival.text = jieQiName
            val week = resources.getStringArray(R.array.alc_week_long)
            // week is treated as 1-based, so a week of 1 reads the first entry of alc_week_long.
            getViewBinding().tvWeek.text = week[this.week - 1]
            // solarMonth is 0-based, so a solarMonth of 2 prints as 3.
            getViewBinding().tvMonth.text = solarYear.toString() + "." + (solarMonth + 1)
            getViewBinding().tvDay.text = solarDay.toString()
            // A lunar month longer than 29 days is marked 大 and any other is marked 小, so a 30-day
            // month gets (大).
            val isDaMonth: String = if (LunarCalculator.getLunarMonthDays(
                    lunarYear,
                    lunarMonth
                ) > 29
            ) "(" + "大" + ")" else "(" + "小" + ")"
            getViewBinding().tvLunarYear.text =
                AlmanacTextHelper.replaceHashWithSpace(this.cyclicalYearStr) + "年 " + lunarMonthStr + isDaMonth + lunarDayStr
        }
    }

    /*
     * 保存壁纸
     */
    private fun saveWallPaper() {
        // Without a bitmap there is nothing to save, so the user is told and the method stops.
        if (currentBitmap == null) {
            ToastUtils.showToast(this, "壁纸不存在")
            return
        }
        // From API 29 the bitmap is saved at once without a storage permission prompt; the file
        // name is the current time in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (currentBitmap != null) {
                val path = ImageSaver.saveBitmap(
                    this,
                    currentBitmap!!, System.currentTimeMillis().toString()
                )
                ToastUtils.showToast(
                    this, if (path != null) "已保存至手機相冊" else
                        "保存圖片失敗"
                )
                Analytics.onEvent(
                    this,
                    "V570_wallpaperDetails_download"
                )
            }
        } else {
            // Below API 29 the callback is set before the request, so it is in place when the
            // result arrives. On grant it saves and reports like the API 29 path, and on denial it
            // only shows a toast.
            permissionUtils?.setCallback(object : PermissionCallback {
                override fun onGranted() {
                    if (currentBitmap != null) {
                        val uri =
                            ImageSaver.saveBitmap(
                                this@JieQiRemindActivity,
                                currentBitmap!!,
                                System.currentTimeMillis().toString()
                            )
                        ToastUtil.show(
                            this@JieQiRemindActivity,
                            if (uri != null) "已保存至手機相冊" else "保存圖片失敗"
                        )
                        Analytics.onEvent(
                            this@JieQiRemindActivity,
                            "V570_wallpaperDetails_download"
                        )
                    }
                }

                override fun onDenied(strings: Array<String>) {
                    LoginToastHelper.getInstance()
                        .showToast(this@JieQiRemindActivity, "未開啓存儲權限，無法下載")
                }
            })

            // Asks for WRITE_EXTERNAL_STORAGE with request code 105.
            permissionUtils?.requestPermissions(
                this, 105,
                arrayOf("存儲文件權限"),
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecks on every resume because the permission or the preference may have changed while
        // the activity was hidden. Changing isChecked here fires the listener from initViews
        // whenever the state differs, so after unchecking the stored preference is put back.
        val k = NotificationHelper.isFloatNotifyEnabled()
        // When both conditions hold, the tooltip and llFloat are hidden; otherwise both are shown.
        if (FloatPermissionUtil.checkPermission(this, false) && k) {
            getViewBinding().swFloat.isChecked = true
            dismissToolTip()
            getViewBinding().llFloat.visibility = View.GONE
        } else {
            getViewBinding().swFloat.isChecked = false
            NotificationHelper.setFloatNotify(k)
            showToolTip(getViewBinding().llFloat)
            getViewBinding().llFloat.visibility = View.VISIBLE
        }
    }

    /**
     * true plays the reminder sound, and false stops it.
     */
    private fun switchVoice(playInstantly: Boolean) {
        if (playInstantly) {
            playMusic()
        } else {
            stopMusic()
        }
    }
}
