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

    /** Buying score (福币): the qifu module's score page. */
    fun recharge(activity: Activity) {
        ServiceLocator.getInstance().getQiFuProvider()?.openUserScore(activity)
    }
}
