/*
 * Shows content under a full white action bar and keeps the title enabled, whether the content
 * arrives as a layout id or as a ready view.
 */
package com.velviria.almanac.activity

import android.view.View
import com.velviria.almanac.base.activity.FullActionBarUI

/**
 * A light theme actionbar ui
 */
class WhiteThemeActionbarUI : FullActionBarUI() {
    override fun setContentView(layoutId: Int) {
        super.setFullDefaultContentView(android.R.color.white, layoutId)
        titleHelper?.setTitleEnabled(true)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        titleHelper?.setTitleEnabled(true)
    }
}
