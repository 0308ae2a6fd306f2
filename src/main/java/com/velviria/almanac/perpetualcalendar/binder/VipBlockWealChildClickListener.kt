/*
 * Holds a list holder and one ad content item, and can be used wherever a function taking a View
 * is expected.
 */
package com.velviria.almanac.perpetualcalendar.binder

import android.view.View
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.repository.dto.model.AdContentModel

internal class VipBlockWealChildClickListener(
    private val holder: RecyclerHolder,
    private val item: AdContentModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        throw NullPointerException()
    }

}
