/*
 * Click handler that logs an event and opens the almanac date screen for the fragment view model's
 * currently picked date.
 */
package com.velviria.almanac.perpetualcalendar

import android.view.View
import analytics.Analytics
import module.router.ModuleRouter

/**日历此层 -> 打开时辰详情*/
internal class LunarHourBinderClick(private val fragment: CalendarFragment) : (View)->Unit{
    override fun invoke(view: View) {
        Analytics.onEvent(view.context, "V213_wannianli_shichen")
        ModuleRouter.openAlmanacDate(view.context, fragment.viewModel.pickerCalendar)
    }
}
