/*
 * When a date is picked, logs an event and publishes the Calendar through the activity ViewModel's
 * dateObserver.
 */
package com.velviria.almanac.perpetualcalendar

import analytics.Analytics
import java.util.Calendar

internal class CalendarDateSelected(private val fragment: CalendarFragment) : (Calendar)->Unit{
    override fun invoke(calendar: Calendar) {
        Analytics.onEvent(fragment.context, "V213_wannianli_date")
        fragment.mainActivityVm.dateObserver.value = calendar
    }
}
