/*
 * Builds the rows of the calendar settings screen and runs the week-start picker. Both lists start
 * with no value. updateSwitch fills them from VIP state, the key-value store and ModeUtil as of
 * that call, so it must run again for the rows to follow later changes. A week-start pick is
 * written through ModeUtil, then announced by broadcast.
 */
package com.velviria.almanac.settings.vm

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.vip.VipManager
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.adapter.SettingSwitchBinder
import com.velviria.almanac.util.res.ModeUtil
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.utils.Utils
import storage.KeyValueStore
import java.util.Calendar

/**
 * The calendar settings page: which day cards the calendar tab shows (keys and defaults as
 * SettingServiceImpl answers them), which festival groups the month grid names, and the first day
 * of the week.
 */
class CalendarSettingVm : ViewModel() {

    val calendarSwitchList = MutableLiveData<List<SettingSwitchBinder.SwitchItem>>()
    val festivalSwitchList = MutableLiveData<List<SettingSwitchBinder.SwitchItem>>()

    fun updateSwitch() {
        val vip = VipManager.isVip
        // A pro-only row shows false for a user without VIP, whatever is stored. Any other row
        // shows the stored boolean, which defaults to true for free rows and false for pro rows.
        // For example, SETTING_CALENDAR_XINGYAO with VIP and nothing stored shows off.
        calendarSwitchList.value = CARD_SWITCHES.map { (title, key, proOnly) ->
            SettingSwitchBinder.SwitchItem(
                ResourceUtils.getString(title), proOnly, key,
                (vip || !proOnly) && KeyValueStore.getBoolean(key, !proOnly)
            )
        }
        // Festival rows are never pro-only; each on state is read through ModeUtil with the app
        // context, and the key string goes into the row as given.
        val context = Utils.getApp()
        festivalSwitchList.value = listOf(
            SettingSwitchBinder.SwitchItem(ResourceUtils.getString(R.string.setting_festival_international), false, "huangli_setting_internation", ModeUtil.isInternationalEnable(context)),
            SettingSwitchBinder.SwitchItem(ResourceUtils.getString(R.string.setting_festival_native), false, "huangli_setting_native", ModeUtil.isNativeEnable(context)),
            SettingSwitchBinder.SwitchItem(ResourceUtils.getString(R.string.setting_festival_traditional), false, "huangli_setting_traditional", ModeUtil.isTraditionEnable(context)),
            SettingSwitchBinder.SwitchItem(ResourceUtils.getString(R.string.setting_festival_fo), false, "huangli_setting_fo", ModeUtil.isFoEnable(context)),
            SettingSwitchBinder.SwitchItem(ResourceUtils.getString(R.string.setting_festival_dao), false, "huangli_setting_dao", ModeUtil.isDaoEnable(context))
        )
    }

    /** The label of the stored first day of the week: Sunday unless Monday was picked. */
    fun getCacheWeekHead(context: Context): String {
        // Only Calendar.MONDAY gives the Monday label; any other value yields Sunday.
        val day = ModeUtil.getFirstDayOfWeek(context)
        return context.getString(if (day == Calendar.MONDAY) R.string.setting_week_monday else R.string.setting_week_sunday)
    }

    /**
     * A menu of Sunday and Monday under the button; a pick is stored, broadcast to the calendar
     * tab (which redraws its month grid) and its label handed to onPicked.
     */
    fun showWeekStarPopWindow(view: View, onPicked: (String) -> Unit) {
        val context = view.context
        val menu = PopupMenu(context, view)
        // The item ids are the Calendar day constants, so the clicked id is the day value that
        // gets stored; the order arguments put Sunday first.
        menu.menu.add(0, Calendar.SUNDAY, 0, R.string.setting_week_sunday)
        menu.menu.add(0, Calendar.MONDAY, 1, R.string.setting_week_monday)
        menu.setOnMenuItemClickListener { item ->
            ModeUtil.setFirstDayOfWeek(context, item.itemId)
            BroadcastManager.sendAction("com.velviria.almanac.action.CalendarSetting.WEEK")
            onPicked(getCacheWeekHead(context))
            true
        }
        menu.show()
    }

    companion object {
        /**
         * Each triple is a title resource, a store key and a pro-only flag; rows appear in this
         * order.
         */
        private val CARD_SWITCHES = listOf(
            Triple(R.string.setting_calendar_hour, "SETTING_CALENDAR_HOUR", false),
            Triple(R.string.setting_calendar_peng_zu, "SETTING_CALENDAR_PENG_ZU_BAI_JI", false),
            Triple(R.string.setting_calendar_tai_shen, "SETTING_CALENDAR_TAI_SHEN", false),
            Triple(R.string.setting_calendar_xing_yao, "SETTING_CALENDAR_XINGYAO", true),
            Triple(R.string.setting_calendar_jin_fu_jing, "SETTING_CALENDAR_JIN_FU_JING", true),
            Triple(R.string.setting_calendar_fei_xing, "SETTING_CALENDAR_FEI_XING", true),
            Triple(R.string.setting_calendar_ri_lu, "SETTING_CALENDAR_RI_LU", true),
            Triple(R.string.setting_calendar_direction, "SETTING_CALENDAR_DIRECTION", true)
        )
    }
}
