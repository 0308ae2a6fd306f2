/*
 * Handles an ad item click whose content JSON names a mode-picker module, switching the almanac or
 * calendar mode through the activity ViewModel. It returns true when it handled the click and
 * false otherwise.
 */
package com.velviria.almanac.perpetualcalendar

import com.velviria.almanac.almanac.findMode
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.calendar.findCalendarMode
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject

internal class PageModeHandler(private val fragment: CalendarFragment) : (AdBlockModel, Int, AdContentModel?)->Boolean{
    override fun invoke(block: AdBlockModel, position: Int, adContent: AdContentModel?): Boolean {
        return try {
            // The content is parsed as JSON; malformed text throws, is caught below and gives
            // false.
            val jsonObj = adContent?.content?.let { JSONObject(it) }
            val modulename = jsonObj?.optString("modulename")
            // 切换黄历模式
            if (modulename == Module.AlmanacModePicker.moduleName) {
                // A data value that maps to a mode applies that mode directly; otherwise the mode
                // picker setting is shown, given the fragment's root view.
                val mode = findMode(jsonObj?.optString("data"))
                if(mode!=null) {
                    fragment.mainActivityVm.onAlmanacModePicker(mode)
                } else {
                    fragment.mainActivityVm.showModePickerSetting(fragment.viewBinding.root)
                }
                true
            }
            // 切换日历模式
            else if (modulename == Module.CalendarModePicker.moduleName) {
                // The same pattern applies to calendar modes: a recognised data value switches at
                // once, and anything else opens the picker.
                val mode = jsonObj?.optString("data").findCalendarMode()
                if(mode!=null){
                    fragment.mainActivityVm.onCalendarModePicker(mode)
                } else {
                    fragment.mainActivityVm.showModePicker(fragment.viewBinding.root)
                }
                true
            }
            else {
                // Any other module name, including none, is not handled here.
                false
            }
        } catch (e: Throwable) {
            false
        }
    }
}
