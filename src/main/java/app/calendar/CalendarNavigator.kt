/*
 * Declares an ARouter provider contract for opening a calendar screen and for building a calendar
 * fragment from an optional Calendar and a flag.
 */
package app.calendar

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import java.util.Calendar

interface CalendarNavigator : IProvider {

    fun openCalendar(context: Context)

    fun getCalendarFragment(calendar: Calendar?, flag: Boolean): Fragment
}
