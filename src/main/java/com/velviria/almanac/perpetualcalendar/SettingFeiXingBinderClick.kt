package com.velviria.almanac.perpetualcalendar

import android.view.View
import analytics.Analytics
import module.router.ModuleRouter

/**布局 -> 飞星*/
internal class SettingFeiXingBinderClick(private val fragment: CalendarFragment) : (View)->Unit{
    /**
     * The flying-star page opens for the date picked in the fragment's view model.
     */
    override fun invoke(it: View) {
        Analytics.onEvent(it.context, "V213_wannianli_jiugong")
        ModuleRouter.openFlyingStar(it.context, fragment.viewModel.pickerCalendar)
    }
}
