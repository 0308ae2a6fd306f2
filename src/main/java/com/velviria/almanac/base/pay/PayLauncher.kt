package com.velviria.almanac.base.pay

import android.app.Activity
import android.content.Intent
import com.talvavan.pay.PayActivity
import com.talvavan.pay.model.PayParams

/**
 * Opens the pay SDK's pay screen for an order; its result comes back to the activity under the
 * request code given.
 */
object PayLauncher {
    @JvmStatic
    fun launchPay(activity: Activity?, params: PayParams?, requestCode: Int) {
        if (activity == null || params == null) return
        val intent = Intent(activity, PayActivity::class.java)
        intent.putExtra(PayParams.COM_MMC_PAY_INTENT_PARAMS, params)
        activity.startActivityForResult(intent, requestCode)
    }
}
