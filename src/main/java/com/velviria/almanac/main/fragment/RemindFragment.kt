/*
 * Shows and edits the settings of one reminder kind, chosen by the integer TYPE argument. Every
 * NotificationHelper and NotifyVoiceStore call is keyed by that type. initViews loads the stored
 * time, switches, sound, repeat mode and festival order into the views, then wires listeners that
 * write each change straight back. Sound choices go through downloadFile, which plays a local or
 * cached clip or downloads it through FileDownloadCallback. The festival list is saved only when
 * sort mode ends, and onDestroy clears the type's reminded and alarm flags if the last wheel
 * change moved the time.
 */
package com.velviria.almanac.main.fragment

import android.app.AlertDialog
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.R
import com.velviria.almanac.main.adapter.DraggableAdapter
import com.velviria.almanac.main.adapter.NotifyVoiceAdapter
import com.velviria.almanac.main.adapter.NumericWheelAdapter
import com.velviria.almanac.main.adapter.RemindFestivalAdapter
import com.velviria.almanac.main.dailog.RemindRepeatModeDialog
import com.velviria.almanac.main.data.NotifyVoice
import com.velviria.almanac.main.databinding.MainFragmentHuangliRemindBinding
import com.velviria.almanac.modelnterface.module.http.BaseHttpCallback
import com.velviria.almanac.service.RemindService
import com.velviria.almanac.util.MediaPlayerUtil
import com.velviria.almanac.util.NotificationHelper
import com.velviria.almanac.util.VibratorUtil
import com.velviria.base.http.HttpRequest
import remind.FestivalItem
import garrinix.NotifyVoiceStore
import bo.PermissionCallback
import download.HttpDownloader
import http.HttpError
import analytics.Analytics
import service.ServiceLocator
import oms.mmc.permissionshelper.PermissionsUtils
import java.io.File
import java.util.Calendar

class RemindFragment : BaseBindingFragment<MainFragmentHuangliRemindBinding>(), PermissionCallback {

    private val permissionUtils = PermissionsUtils()
    private val festivalAdapter by lazy { RemindFestivalAdapter() }
    /**
     * Wheel positions equal the hour (0–23) and minute (0–59) themselves, because both adapters
     * start at zero; initViews overwrites these starting values before the wheels use them.
     */
    private var currentHourIndex = 7
    private var currentMinuteIndex = 0
    private var currentType = 0
    /**
     * Set by setNotifyTime and read only in onDestroy.
     */
    private var hasChange = false
    private val voiceAdapter by lazy {
        // A tapped voice becomes currentVoice and is then saved and played, or downloaded, by
        // downloadFile.
        NotifyVoiceAdapter {
            currentVoice = it
            downloadFile(it)
        }
    }
    private var isSorting = false
    var currentVoice: NotifyVoice? = null
    var mediaPlayerUtil = MediaPlayerUtil()

    companion object {
        // The type is passed through the arguments Bundle, which initViews reads back with a
        // fallback of 0.
        fun newInstance(type: Int): RemindFragment {
            val instance = RemindFragment()
            instance.arguments = Bundle().apply {
                putInt("TYPE", type)
            }
            return instance
        }
    }

    override fun initViews() {
        // The helper is attached before any switch listener can ask it for a permission.
        permissionUtils.attachTo(activity)
        currentType = arguments?.getInt("TYPE", 0) ?: 0
        viewBinding.clFestival.visibility = if (currentType == 1) View.VISIBLE else View.GONE

        val remindCalendar = NotificationHelper.getRemindTime(currentType)

        // A stored time of 0 means none was saved, so a default hour is chosen per type: type 1
        // gets 9:00, type 2 gets 7:00 and any other type gets 8:00.
        if (remindCalendar == 0L) {
            currentHourIndex = when (currentType) {
                1 -> 9
                2 -> 7
                else -> 8
            }
            currentMinuteIndex = 0
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = remindCalendar
            currentHourIndex = calendar.get(Calendar.HOUR_OF_DAY)
            currentMinuteIndex = calendar.get(Calendar.MINUTE)
        }

        initVoices()

        viewBinding.swNotification.setChecked(NotificationHelper.isNotifyEnabled(currentType))
        // Turning the switch on checks the system notification setting first: API 33 and later ask
        // for POST_NOTIFICATIONS at runtime, older versions show a dialog that leads to the
        // settings screen. The service start and the analytics event do not wait for the
        // permission result.
        viewBinding.swNotification.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!NotificationHelper.areNotificationsEnabled(requireActivity())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionUtils.requestPermissions(
                            this,
                            100,
                            "android.permission.POST_NOTIFICATIONS"
                        )
                    } else {
                        showPermissionDialog()
                    }
                }
                RemindService.startRemind(activity)

                when (currentType) {
                    0 -> {
                        Analytics.onEvent(activity, "Overall_notification_today_open")
                    }

                    1 -> {
                        Analytics.onEvent(activity, "Overall_notification_holiday_open")
                    }

                    2 -> {
                        Analytics.onEvent(activity, "Overall_notification_qifu_open")
                    }
                }
            }
            // Runs for both on and off, so any preview sound stops and the new state is stored
            // either way.
            mediaPlayerUtil.stop()
            NotificationHelper.setNotifyEnabled(currentType, isChecked)
        }

        viewBinding.swFloat.setChecked(NotificationHelper.isAlarmEnabled(currentType))
        // The alarm flag is stored before the event is logged, and an event is sent only when the
        // switch is turned on.
        viewBinding.swFloat.setOnCheckedChangeListener { _, isChecked ->
            NotificationHelper.setAlarmEnabled(currentType, isChecked)
            if (isChecked) {
                when (currentType) {
                    0 -> {
                        Analytics.onEvent(activity, "Overall_float_today_open")
                    }

                    1 -> {
                        Analytics.onEvent(activity, "Overall_float_holiday_open")
                    }

                    2 -> {
                        Analytics.onEvent(activity, "Overall_float_qifu_open")
                    }
                }
            }
        }

        val adapterHour = NumericWheelAdapter(requireActivity())
        viewBinding.wheelHour.run {
            setVisibleItems(3)
            isCyclic = true
            viewAdapter = adapterHour
        }
        // maxValue is set after the adapter is attached, so the hour wheel offers 0 to 23 and the
        // minute wheel 0 to 59.
        adapterHour.setMaxValue(23)

        val adapterMinute = NumericWheelAdapter(requireActivity())
        viewBinding.wheelMinute.run {
            setVisibleItems(3)
            isCyclic = true
            viewAdapter = adapterMinute
        }
        adapterMinute.setMaxValue(59)

        // Posted to the wheel's message queue, so the saved positions are applied after both
        // adapters are set up and not during the current pass.
        viewBinding.wheelHour.post {
            viewBinding.wheelHour.currentItem = currentHourIndex
            viewBinding.wheelMinute.currentItem = currentMinuteIndex
        }

        // Each move stores the new value and saves the full time at once; there is no separate
        // save step.
        viewBinding.wheelHour.addChangingListener { wheel, oldValue, newValue ->
            currentHourIndex = newValue
            setNotifyTime()
        }
        viewBinding.wheelMinute.addChangingListener { wheel, oldValue, newValue ->
            currentMinuteIndex = newValue
            setNotifyTime()
        }

        // A stored repeat value of 1 shows the custom label and any other value shows the
        // every-time label.
        if (NotificationHelper.getRemindRepeat(currentType) == 1) {
            viewBinding.tvRepeatMode.text = getString(R.string.app_remind_mode_custom)
        } else {
            viewBinding.tvRepeatMode.text = getString(R.string.app_remind_mode_every)
        }

        viewBinding.tvRepeatMode.setOnClick {
            showRepeatModeDialog()
        }

        viewBinding.rvFestival.adapter = festivalAdapter
        ItemTouchHelper(DraggableAdapter.DragCallback(festivalAdapter) { isSorting }).attachToRecyclerView(viewBinding.rvFestival)
        viewBinding.rvFestival.addItemDecoration(LinearDecoration().setSizeDp(0.5f))
        initFestivals()

        // The button toggles sort mode; leaving it saves both the new order and the selected
        // festivals through saveSort.
        viewBinding.tvSort.setOnClick {
            isSorting = !isSorting
            if (isSorting) {
                viewBinding.tvSort.text = getString(R.string.app_complete)
                viewBinding.tvSort.setBackgroundResource(R.drawable.main_btn_green_r4)
            } else {
                viewBinding.tvSort.text = getString(R.string.app_click_sort)
                viewBinding.tvSort.setBackgroundResource(R.drawable.alc_btn_red_r5)
                saveSort()
            }
            festivalAdapter.isSortMode = isSorting
        }

        viewBinding.tvPreview.paintFlags =
            viewBinding.tvPreview.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        viewBinding.tvPreview.setOnClick {
            when (currentType) {
                0 -> {
                    ServiceLocator.getInstance().getMainService().openHuangLiRemind(activity)
                }

                1 -> {
                    val selectCalendar = Calendar.getInstance()
                    // The preview for type 1 is built from almanac data for this fixed calendar
                    // date, not for today.
                    selectCalendar.set(Calendar.YEAR, 2024)
                    selectCalendar.set(Calendar.MONTH, Calendar.FEBRUARY)
                    selectCalendar.set(Calendar.DAY_OF_MONTH, 10)
                    val data = AlmanacCalculator.getAlmanacData(activity, selectCalendar)
                    ServiceLocator.getInstance().getMainService()
                        .openFestivalRemind(activity, 2, data)
                }

                2 -> {
                    ServiceLocator.getInstance().getMainService().openGongFengRemind(activity)
                }
            }
        }
    }

    /**
     * Stops current playback first so two clips never overlap. Ids 0, -1 and -2 are built-in
     * choices: 0 is saved and its bundled file is played, -2 is only saved, and -1 is saved and
     * vibrates for 300 ms. Any other id uses a cached sound file when it exists, or else downloads
     * it; the choice is saved only after the file is in place.
     */
    fun downloadFile(voice: NotifyVoice) {
        mediaPlayerUtil.stop()
        if (voice.id == 0) {
            NotifyVoiceStore.saveVoice(currentType, voice)
            mediaPlayerUtil.play(activity, voice.file)
            return
        }
        if (voice.id == -2) {
            NotifyVoiceStore.saveVoice(currentType, voice)
            return
        }
        if (voice.id == -1) {
            NotifyVoiceStore.saveVoice(currentType, voice)
            VibratorUtil.vibrate(requireActivity(), 300)
            return
        }
        val context = requireActivity()
        val soundFile = NotifyVoiceStore.getSoundFile(context, voice.id)
        if (soundFile.exists()) {
            voice.file = soundFile.absolutePath
            NotifyVoiceStore.saveVoice(currentType, voice)
            mediaPlayerUtil.play(context, soundFile.absolutePath)
            return
        }
        // The download writes into the same file that getSoundFile returned, so a later tap on the
        // same voice takes the cached branch above.
        HttpRequest.Builder(voice.url).run {
            HttpDownloader.getInstance(context).download(
                build(),
                soundFile.absoluteFile,
                FileDownloadCallback(voice, soundFile, activity)
            )
        }
    }

    /**
     * Rebuilds the festival rows in the stored sort order. Ids 1 to 6 get their own names, and any
     * other id keeps its value but is labelled international. The stored selected set is applied
     * after the rows are in place.
     */
    private fun initFestivals() {
        val festivalList = mutableListOf<FestivalItem>()
        val ids = NotificationHelper.getFestivalsSort()
        for (id in ids) {
            val item = when (id.toInt()) {
                1 -> { // 国内节日
                    FestivalItem(id = 1, name = getString(R.string.app_festival_domestic))
                }

                2 -> { // 传统节日
                    FestivalItem(id = 2, name = getString(R.string.app_festival_tradition))
                }

                3 -> { // 佛教节日
                    FestivalItem(id = 3, name = getString(R.string.app_festival_fo))
                }

                4 -> { // 道教节日
                    FestivalItem(id = 4, name = getString(R.string.app_festival_dao))
                }

                5 -> { // 初一十五
                    FestivalItem(id = 5, name = getString(R.string.app_festival_chuyi))
                }

                6 -> { // 二十四节气
                    FestivalItem(id = 6, name = getString(R.string.app_festival_jieqi))
                }

                else -> { // 国际节日
                    FestivalItem(id = id.toInt(), name = getString(R.string.app_festival_international))
                }
            }
            festivalList.add(item)
        }
        festivalAdapter.resetNotify(festivalList)
        festivalAdapter.currentSelectList = NotificationHelper.getFestivalsNotify().toMutableList()
    }

    /**
     * Only three built-in voices are listed here: the bundled tone with id 0, vibration with id -1
     * and silence with id -2. Their names come by position from the notify_voices string array, so
     * that array must have at least three entries.
     */
    private fun initVoices() {
        val voiceList = mutableListOf<NotifyVoice>()
        val voiceArray = resources.getStringArray(R.array.notify_voices)

        // 提醒铃声
        voiceList.add(
            NotifyVoice(
                id = 0, name = voiceArray[0],
                url = "https://cdn.example/audio/43ca0fcaa23c953abce38f92b4ee4922.mp3",
                file = "assets://default.aac"
            )
        )
        // 振动
        voiceList.add(NotifyVoice(id = -1, name = voiceArray[1]))
        // 无声音
        voiceList.add(NotifyVoice(id = -2, name = voiceArray[2]))

        // Falls back to id 0 when the store returns no voice, so the adapter always marks one row
        // as chosen.
        currentVoice = NotifyVoiceStore.getVoice(requireActivity(), currentType)
        viewBinding.rvSound.adapter = voiceAdapter
        viewBinding.rvSound.addItemDecoration(LinearDecoration().setSizeDp(0.5f))
        voiceAdapter.resetNotify(voiceList)
        voiceAdapter.currentVoice = currentVoice?.id ?: 0
    }

    /**
     * Writes two lists in the adapter's current row order: every id as the new sort, and only the
     * selected ids as the notify list. Rows [3, 1, 2] with ids 1 and 3 selected save sort [3, 1,
     * 2] and notify [3, 1].
     */
    private fun saveSort() {
        val adapterItems = festivalAdapter.getAdapterItems()
        val lists = mutableListOf<Int>()
        val lists2 = mutableListOf<Int>()
        for (item in adapterItems) {
            if (festivalAdapter.currentSelectList.contains(item.id)) {
                lists.add(item.id)
            }
            lists2.add(item.id)
        }
        NotificationHelper.setFestivalsNotify(lists)
        NotificationHelper.setFestivalsSort(lists2)
    }

    /**
     * Keeps the date part of the stored time and replaces only the hour and minute; with no stored
     * time (0) the date part comes from the epoch. hasChange compares against the value stored
     * just before this call, so moving 08:00 to 09:00 sets it, and later moves that change the
     * time keep it set.
     */
    private fun setNotifyTime() {
        val remindCalendar = NotificationHelper.getRemindTime(currentType)
        val oldCalendar = Calendar.getInstance()
        oldCalendar.timeInMillis = remindCalendar
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = remindCalendar
        calendar[Calendar.HOUR_OF_DAY] = currentHourIndex
        calendar[Calendar.MINUTE] = currentMinuteIndex

        NotificationHelper.setRemindTime(currentType, calendar.timeInMillis)

        // 时间更改标记
        hasChange = oldCalendar.get(Calendar.HOUR_OF_DAY) != currentHourIndex
                || oldCalendar.get(Calendar.MINUTE) != currentMinuteIndex
    }

    /**
     * Called through permissionUtils after a granted request, so the switch is shown as on.
     */
    override fun onGranted() {
        viewBinding.swNotification.setChecked(true)
    }

    /**
     * A denied request sends the user to the system notification settings instead.
     */
    override fun onDenied(permissions: Array<String>) {
        NotificationHelper.openNotificationSettings(activity)
    }

    /**
     * 显示权限对话框
     */
    private fun showPermissionDialog() {
        AlertDialog.Builder(activity)
            .setTitle("溫馨提示")
            .setMessage(getString(R.string.app_notification_tip))
            .setPositiveButton(getString(R.string.almanac_confirm)) { dialog, _ ->
                NotificationHelper.openNotificationSettings(activity)
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.almanac_cancel)) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * 显示重复模式对话框
     */
    private fun showRepeatModeDialog() {
        // The dialog is created for the current type, and its callback only updates the label
        // here.
        val dialog = RemindRepeatModeDialog.newInstance(currentType)
        dialog.onModeSelectListener = object : RemindRepeatModeDialog.OnModeSelectListener {
            override fun onModeSelected(mode: Int) {
                if (mode == 0) {
                    viewBinding.tvRepeatMode.text = getString(R.string.app_remind_mode_every)
                } else {
                    viewBinding.tvRepeatMode.text = getString(R.string.app_remind_mode_custom)
                }
            }
        }
        // showNow adds the dialog at once rather than in a later transaction.
        dialog.showNow(childFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released on every destroy, which also ends any preview still playing.
        mediaPlayerUtil.release()
        if (hasChange) {
            NotificationHelper.setFestivalReminded(currentType, false)
            NotificationHelper.setHasAlarm(currentType, false)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded so permissionUtils can turn request code 100 into the onGranted or
        // onDenied callbacks above.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Inner class, so its callbacks use the fragment's currentType and mediaPlayerUtil at the time
     * the download ends, not when it started.
     */
    inner class FileDownloadCallback(
        private val voice: NotifyVoice,
        private val file: File,
        activity: FragmentActivity?,
    ) : BaseHttpCallback(activity) {
        override fun onSuccess(result: String) {
            // The voice gets the local path before it is saved, so the stored entry points to the
            // file on disk.
            voice.file = file.absolutePath
            NotifyVoiceStore.saveVoice(currentType, voice)
            mediaPlayerUtil.play(this@RemindFragment.activity, file.absolutePath)
        }

        override fun onError(error: HttpError) {
            // On failure the clip is played straight from its URL, and the voice is not saved to
            // the store.
            mediaPlayerUtil.play(this@RemindFragment.activity, voice.url)
        }
    }
}
