package com.velviria.almanac.base.pay

import android.content.Context
import app.vip.VipManager

/**
 * The paid-status questions the screens ask: all answered from the user's VIP service.
 */
object PayUtils {
    @JvmStatic
    fun isVip(context: Context?): Boolean = VipManager.isVip

    @JvmStatic
    fun isAdFree(context: Context?): Boolean = VipManager.isVip

    @JvmStatic
    fun isPaid(context: Context?): Boolean = VipManager.isVip

    @JvmStatic
    fun isPaidUser(context: Context?): Boolean = VipManager.isVip

    /** Payments are offered where Google Play billing serves, i.e. outside mainland China. */
    @JvmStatic
    fun isSupportPay(context: Context): Boolean = !PayRegionChecker.isChina(context)
}
