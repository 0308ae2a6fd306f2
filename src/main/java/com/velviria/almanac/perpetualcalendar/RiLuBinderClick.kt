/*
 * Click handler that logs an event and opens the RiLu almanac action for the date picked in the
 * fragment's view model.
 */
package com.velviria.almanac.perpetualcalendar

import android.view.View
import com.velviria.almanac.base.enum_.AlmanacType
import analytics.Analytics
import module.router.ModuleRouter

/**点击打开日禄详情*/
internal class RiLuBinderClick(private val fragment: CalendarFragment) : (View)->Unit{
    override fun invoke(view: View) {
        Analytics.onEvent(view.context, "V213_wannianli_rilu")
        // pickerCalendar is read at click time, so the newest selection is used.
        ModuleRouter.openAlmanacAction(view.context, fragment.viewModel.pickerCalendar,
            AlmanacType.RiLu)
    }
}
