/*
 * Dismiss listener for HomeRecommendDialog that takes no action when the dialog closes.
 */
package com.velviria.almanac.main

import com.velviria.almanac.main.dialog.HomeRecommendDialog

internal class RecommendDismissListener : HomeRecommendDialog.OnDismissListener {
    override fun onDismiss() {

    }
}
