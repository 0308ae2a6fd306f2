/*
 * Click handler that logs an event and opens the flying-star screen for the date picked in the
 * fragment's view model.
 */
package com.velviria.almanac.perpetualcalendar

import android.view.View
import analytics.Analytics
import module.router.ModuleRouter

/**布局 -> 飞星*/
internal class SettingFeiXingBinderClick(private val fragment: CalendarFragment) : (View)->Unit{
    override fun invoke(view: View) {
        Analytics.onEvent(view.context, "V213_wannianli_jiugong")
        ModuleRouter.openFlyingStar(view.context, fragment.viewModel.pickerCalendar)
    }
}
