/*
 * Shows the given layout under a full action bar tinted with the base primary color, with the
 * title turned off.
 */
package com.velviria.almanac.activity

import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.FullActionBarUI

class ThemeActionbarUI : FullActionBarUI() {
    override fun setContentView(layoutId: Int) {
        super.setFullDefaultContentView(R.color.alc_base_colorPrimary, layoutId)
        titleHelper?.setTitleEnabled(false)
    }
}
