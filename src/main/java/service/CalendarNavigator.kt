package service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** Opens the yunshi calendar page. */
interface CalendarNavigator : IProvider {
    fun openCalendar(context: Context)
}
