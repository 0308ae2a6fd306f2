/*
 * Dismiss listener for NewHomeRecommendDialog that does nothing when the dialog closes.
 */
package com.velviria.almanac.main

import com.velviria.almanac.main.dialog.NewHomeRecommendDialog

internal class NewRecommendDismissListener : NewHomeRecommendDialog.OnDismissListener {
    override fun onDismiss() {

    }
}
