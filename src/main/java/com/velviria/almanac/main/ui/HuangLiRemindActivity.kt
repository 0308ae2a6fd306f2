/*
 * Shows the daily almanac reminder screen: it logs a view event, shows the float window, matches
 * the float switch to permission and preference, starts or stops reminder sound based on the
 * stored voice, and fills in today's solar and lunar almanac fields. A daily image loads
 * asynchronously and replaces the backgrounds when it arrives. Each navigation button opens a
 * main-screen tab or the login screen, then finishes this activity. onResume repeats the
 * float-switch check, because the permission can change while the user is away.
 */
package com.velviria.almanac.main.ui

import garrinix.FloatWindowManager
import garrinix.NotifyVoiceStore
import app.router.CalendarNavigator
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.glide.setRoundedImage
import com.velviria.almanac.main.R
import com.velviria.almanac.main.data.HuangLiDailyList
import com.velviria.almanac.main.databinding.MainActivityRemindBinding
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.FloatPermissionUtil
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.VibratorUtil
import com.velviria.almanac.util.res.AlmanacTextHelper
import com.velviria.almanac.util.res.ResourceUtils
import callback.DataCallback
import service.ServiceLocator
import http.HttpError
import analytics.Analytics
import daily.DailyDataManager
import androidx.core.view.isVisible
import java.util.Calendar

class HuangLiRemindActivity : BaseRemindActivity<MainActivityRemindBinding>() {

    override val type: Int get() = 0

    override fun initViews() {
        Analytics.onEvent(this, "Remind_today_show")
        FloatWindowManager.getInstance().show(this)
        viewBinding.ivClose.setOnClick { finish() }
        viewBinding.swFloat.isChecked = FloatPermissionUtil.instance.hasPermission(this, false) && NotificationHelper.instance.isFloatNotifyEnabled()
        if (!viewBinding.swFloat.isChecked) {
            showToolTip(viewBinding.llFloat)
        }
        getDailyImg()
        // Every change to the checked state, including the ones onResume makes in code, runs this
        // listener and saves the new preference; onResume puts the preference back after it
        // unchecks.
        viewBinding.swFloat.setOnCheckedChangeListener { _, isChecked ->
            NotificationHelper.instance.setFloatNotify(isChecked)
            if (isChecked) {
                Analytics.onEvent(this, "Remind_float")
                setFloatWindow(viewBinding.llFloat)
            } else {
                FloatWindowManager.getInstance().hide()
                showToolTip(viewBinding.llFloat)
            }
        }
        val voice = NotifyVoiceStore.getVoice(this, 0)
        // Ids -2 and -1 both keep the sound off, and -1 also vibrates for 300 ms. A null voice or
        // any other id turns the sound on.
        when (voice?.id) {
            -2 -> {
                isVoiceOpen = false
                switchVoice(false)
            }
            -1 -> {
                isVoiceOpen = false
                switchVoice(false)
                VibratorUtil.instance.vibrate(this, 300L)
            }
            else -> {
                isVoiceOpen = true
                switchVoice(true)
            }
        }

        viewBinding.btnBegin.setOnClick {
            CalendarNavigator.startMainWithTab(this, "key_almanac_fragment")
            finish()
        }
        viewBinding.tvWNL.setOnClick {
            CalendarNavigator.startMainWithTab(this, "key_calendar_fragment")
            finish()
        }
        viewBinding.tvYunShi.setOnClick {
            ServiceLocator.getInstance().getAccountService().openLogin(this)
            finish()
        }
        initDate()
    }

    private fun getDailyImg() {
        DailyDataManager.getInstance().loadHuangLiDaily(this, HuangLiRemindActivity::class.java.simpleName, object : DataCallback<HuangLiDailyList>() {
            override fun onSuccess(data: HuangLiDailyList?) {
                super.onSuccess(data)
                // An empty list returns here, and a null list skips the block below, so the
                // current images stay as they are. Errors are ignored in the same way.
                if (data?.data?.isEmpty() == true) return
                val bean = data?.data
                if (bean != null) {
                    // Only the last entry of the list is used, for both the full background and
                    // the rounded image.
                    viewBinding.ivBg.loadImage(bean[bean.size - 1]?.img)
                    viewBinding.ivImg.setRoundedImage(bean[bean.size - 1]?.img, 12f)
                }
            }

            override fun onError(error: HttpError) {}
        })
    }

    /**
     * Walks the three hour arrays in parallel. For each index whose verdict is "吉", it joins the
     * stem and branch at that index. For example, matches at indices 0 and 3 give "g0z0\ng3z3". If
     * the stem or branch array is shorter than the verdict array, the exception also falls back to
     * "".
     */
    private fun getJiShi(data: AlmanacData): String {
        val list = mutableListOf<String>()
        try {
            val chenjixiong = data.shiChenJiXiongArray
            val chengan = data.shiChenGanArray
            val chenzhi = data.shiChenZhiArray
            var index = 0
            chenjixiong.forEach {
                if (it == "吉") {
                    val value = chengan[index] + chenzhi[index]
                    list.add(value)
                }
                index++
            }
            var jishi = ""
            list.forEach {
                jishi += "$it\n"
            }
            // Drop the trailing newline; an empty list ends up in the catch below
            jishi = jishi.substring(0, jishi.length - 1)
            return jishi
        } catch (e: Exception) {
            return ""
        }
    }

    private fun initDate() {
        val data = AlmanacCalculator.getAlmanacData(this, Calendar.getInstance())
        viewBinding.tvYearMonth.text = data.solarYear.toString() + "/" + (data.solarMonth + 1) + "/"
        viewBinding.tvDay.text = data.solarDay.toString()

        viewBinding.tvLunarYear.text = data.lunarYearStr + "年"
        val days = LunarCalculator.getMonthDays(data.lunarYear, data.lunarMonth)
        // A lunar month of more than 29 days (for example, 30) is labelled 大. Any shorter month is
        // labelled 小.
        val a = if (days > 29) "大" else "小"
        viewBinding.tvLunarDate.text = data.lunarMonthStr + "(" + a + ")" + data.lunarDayStr

        val animals = resources.getStringArray(R.array.oms_mmc_animals)

        val lucky = data.luckyzodiac

        // Assumes luckyzodiac holds at least three indices that are valid for the animals array.
        // Anything else throws, and nothing here catches it.
        viewBinding.tvLucky.text = animals[lucky[0]] + " " + animals[lucky[1]] + " " + animals[lucky[2]]
        viewBinding.tvChongSha.text = data.animalzcStr
        val weeks = ResourceUtils.getStringArray(R.array.almanac_week_cn)
        // week is treated as 1-based. A value of 1 picks the first entry of the week array.
        viewBinding.tvWeek.text = weeks[data.week - 1]
        viewBinding.tvYi.text = AlmanacTextHelper.replaceHashWithSpace(data.yidata.toString())
        viewBinding.tvJi.text = AlmanacTextHelper.replaceHashWithSpace(data.jidata.toString())

        viewBinding.tvJiShi.text = getJiShi(data)

        // Builds four label-value lines, one per direction field, joined by newlines.
        viewBinding.tvJiWei.text = getString(R.string.alc_hl_home_luopan_xi) + "：" + data.xishenfwStr + "\n" +
                getString(R.string.alc_hl_home_luopan_cai) + "：" + data.caishenfwStr + "\n" +
                getString(R.string.alc_hl_home_luopan_gui) + "：" + data.guishenfwStr + "\n" +
                getString(R.string.alc_hl_home_luopan_sheng) + "：" + data.shengmenfwStr
    }

    /**
     * Routes to the base class's playMusic or stopMusic.
     */
    private fun switchVoice(isOpen: Boolean) {
        if (isOpen) {
            playMusic()
        } else {
            stopMusic()
        }
    }

    override fun onResume() {
        super.onResume()
        val isAllow = NotificationHelper.instance.isFloatNotifyEnabled()
        // The switch counts as on only when both the float permission and the stored preference
        // allow it. When it is on, the tooltip is dismissed and the float row is hidden. When it
        // is off, the tooltip and the row are shown again.
        if (FloatPermissionUtil.instance.hasPermission(this, false) && isAllow) {
            viewBinding.swFloat.isChecked = true
            dismissToolTip()
            viewBinding.llFloat.isVisible = false
        } else {
            viewBinding.swFloat.isChecked = false
            NotificationHelper.instance.setFloatNotify(isAllow)
            showToolTip(viewBinding.llFloat)
            viewBinding.llFloat.isVisible = true
        }
    }
}
