/*
 * Click handler that logs an event and opens the PengZuBaiJi almanac action for the date picked in
 * the fragment's view model.
 */
package com.velviria.almanac.perpetualcalendar

import android.view.View
import com.velviria.almanac.base.enum_.AlmanacType
import analytics.Analytics
import module.router.ModuleRouter

/**打开彭祖百忌详情*/
internal class PengZuBaiJiBinderClick(private val fragment: CalendarFragment) : (View)->Unit{
    override fun invoke(view: View) {
        Analytics.onEvent(view.context, "V213_wannianli_pengzu")
        // The date is read when the click happens, not when the handler is built.
        ModuleRouter.openAlmanacAction(view.context, fragment.viewModel.pickerCalendar,
            AlmanacType.PengZuBaiJi)
    }
}
