/*
 * Click handler that logs an event and opens the LuoPan screen; as a single object it needs no
 * fragment and no date.
 */
package com.velviria.almanac.perpetualcalendar

import android.view.View
import analytics.Analytics
import module.router.ModuleRouter

/**布局->指南针*/
internal object SettingDirectionBinderClick : (View) -> Unit{
    override fun invoke(view: View) {
        Analytics.onEvent(view.context, "V213_wannianli_luopan")
        ModuleRouter.openLuoPan(view.context)
    }
}
