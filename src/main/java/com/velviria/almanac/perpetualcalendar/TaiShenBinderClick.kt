/*
 * Click handler that logs an event and opens the TaiShen almanac action for the date picked in the
 * fragment's view model.
 */
package com.velviria.almanac.perpetualcalendar

import android.view.View
import com.velviria.almanac.base.enum_.AlmanacType
import analytics.Analytics
import module.router.ModuleRouter

/**点击打开胎神详情*/
internal class TaiShenBinderClick(private val fragment: CalendarFragment) : (View)->Unit{
    override fun invoke(view: View) {
        Analytics.onEvent(view.context, "V213_wannianli_taishen")
        // The date is read when the click happens, so it follows the current selection.
        ModuleRouter.openAlmanacAction(view.context, fragment.viewModel.pickerCalendar,
            AlmanacType.TaiShen)
    }
}
