package com.velviria.almanac.main.dialog

import android.content.Context

/**
 * The newer home recommendation pop-up, which hosts a native ad card; a click on the ad closes it
 * (NewRecommendClickListener).
 */
class NewHomeRecommendDialog(context: Context) : HomeRecommendDialog(context) {

    interface OnDismissListener : HomeRecommendDialog.OnDismissListener
}
