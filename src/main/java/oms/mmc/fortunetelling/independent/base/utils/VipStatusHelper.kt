package oms.mmc.fortunetelling.independent.base.utils

import android.app.Activity
import android.util.Log

/**
 * Asks the pay backend for the VIP records of the huangdaxian and caiwei lingqian. Pay is a stand-in
 * here: nothing is asked, so there are no records (unpaid).
 */
object VipStatusHelper {

    @JvmStatic
    fun requestHuangdaxianRecords(activity: Activity) {
        Log.i("VipStatusHelper", "huangdaxian records: pay backend not reached")
    }

    @JvmStatic
    fun requestCaiweiRecords(activity: Activity) {
        Log.i("VipStatusHelper", "caiwei records: pay backend not reached")
    }
}
