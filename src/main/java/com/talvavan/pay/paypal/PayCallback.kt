package com.talvavan.pay.paypal

import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity

/**
 * What an H5 page's pay request (product skuId) does. Pay is a stand-in here: the base step only
 * logs the request; nothing is bought.
 */
open class PayCallback {
    open fun pay(activity: FragmentActivity?, skuId: String?, callback: ((Int, Intent) -> Unit)?) {
        Log.i("PayCallback", "H5 pay $skuId")
    }
}
