package service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.talvavan.pay.model.PayParams

/**
 * The pay module's service ("/gm/app/service/main"): the VIP purchase page and payments.
 */
interface PayService : IProvider {
    fun openPurchasePage(context: Context)

    fun pay(activity: Activity, params: PayParams)
}
