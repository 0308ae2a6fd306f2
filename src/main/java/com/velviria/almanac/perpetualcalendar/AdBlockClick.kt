/*
 * Click handler for the title-bar ad. It passes the block and the ad to the page's item click
 * listener at position 0, then logs an analytics event.
 */
package com.velviria.almanac.perpetualcalendar

import android.view.View
import analytics.Analytics
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

internal class AdBlockClick(private val fragment: CalendarFragment, private val adBlock: AdBlockModel, private val adContent: AdContentModel) : (View)->Unit {
    override fun invoke(view: View) {
        // When no listener is set, only the event is logged.
        fragment.pageConfig.itemClickListener?.onItemClick(adBlock, 0, adContent)
        Analytics.onEvent(fragment.context, "V213_wannianli_leftbtn")
    }
}
