/*
 * Starts ActivityHelper with the context from Utils, so callers pass nothing.
 */
package com.velviria.almanac.perpetualcalendar

import com.velviria.almanac.utils.Utils
import helper.ActivityHelper

/*点击事件*/
internal object LabelAdapterAction : ()->Unit{
    override fun invoke() {
        launch()
    }

    private fun launch() {
        ActivityHelper.start(Utils.getContext())
    }
}
