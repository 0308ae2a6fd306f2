package gm

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.pay.PayHelper
import module.router.ActionRouter
import module.router.ModuleRouter
import service.PayService
import service.VipPayProvider

/**
 * The Google Play app module's pay service: payments go to the Google Play pay screen, the VIP
 * purchase page is the VIP intro page, which shows the sale page until the user is VIP.
 */
@Route(path = "/gm/app/service/main")
class GmProvider : PayService, VipPayProvider {
    override fun init(context: Context?) {
    }

    override fun openPurchasePage(context: Context) {
        ActionRouter.openModule(context, Module.VIP_PAY)
    }

    override fun pay(activity: Activity, params: PayParams) {
        PayHelper.startPay(activity, params)
    }

    override fun openVipPay(activity: Activity) {
        ModuleRouter.openVipIntro(activity)
    }
}
