package service

import android.app.Activity
import android.content.Context

/** Opens the VIP purchase page (the pay module's VipPayProvider); needs an Activity. */
object VipNavigator {
    @JvmStatic
    fun openPurchase(context: Context) {
        val activity = context as? Activity ?: return
        ServiceLocator.getInstance().getVipPayProvider()?.openVipPay(activity)
    }

    @JvmStatic
    fun openVipPage(context: Context) = openPurchase(context)
}
