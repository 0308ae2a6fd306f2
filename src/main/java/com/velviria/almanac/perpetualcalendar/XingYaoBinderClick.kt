/*
 * Click handler that logs an event and opens an almanac action for the date picked in the
 * fragment's view model.
 */
package com.velviria.almanac.perpetualcalendar

import android.view.View
import com.velviria.almanac.base.enum_.AlmanacType
import analytics.Analytics
import module.router.ModuleRouter

/*点击打开神杀详情*/
internal class XingYaoBinderClick(private val fragment: CalendarFragment) : (View)->Unit{
    override fun invoke(view: View) {
        // The screen opened uses AlmanacType.JiShen, which differs from the class and event names.
        Analytics.onEvent(view.context, "V213_wannianli_xingyaoshensha")
        /**星曜神煞*/
        ModuleRouter.openAlmanacAction(view.context, fragment.viewModel.pickerCalendar,
            AlmanacType.JiShen)
    }
}
