/*
 * Adapts the payment processor callbacks to this app. Starting a payment forwards the params to
 * the pay launcher, and web payments go through the action router. Buying an item packs it into a
 * data object and opens the offering list screen with it. Order queries, pay-state refresh and
 * order dialogs go to the main service, the user handler and the web helper. AppStartupHelper
 * registers an instance with the user config.
 */
package garrinix

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.base.pay.PayLauncher
import com.velviria.cangbaoge.model.bean.ShengPin
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo
import mmc.fortunetelling.pray.qifutai.activity.GongFengListActivity
import mmc.fortunetelling.pray.qifutai.dao.GongFengData
import app.pay2.PaymentProcessor
import module.router.ActionRouter
import service.ServiceLocator
import user.UserManager
import app.vip.VipManager
import web.WebHelper

/**
 * Callbacks handed to the user config: payment, page navigation and related actions.
 */
class AlmanacPayBridge : PaymentProcessor() {

    override fun startPay(activity: Activity?, params: PayParams?) {
        if (params != null) {
            // Users who are not VIP get the VIP intro shown; null params skip this and are still
            // passed to the launcher.
            params.isShowVipIntro = !VipManager.isVip
        }
        PayLauncher.launchPay(activity, params, 2345)
    }

    override fun launchWebPay(context: Context, modulename: String, s: String?) {
        ActionRouter.route(context, modulename, s)
    }

    override fun buyProduct(context: Context?, pin: ShengPin?, info: ShengPinBaseInfo?) {
        val data = GongFengData()
        // A null pin gives the text "null" for both ids, because Kotlin's toString on a null
        // receiver returns that, while end_time falls back to 0.
        data.list_id = pin?.user_goods_id.toString()
        data.end_time =
            pin?.expire_time ?: 0L

        data.r_id = pin?.goods_id.toString()
        data.r_name = info?.goods_name
        data.r_image = info?.goods_thump_pic
        data.r_type = "treasure"
        val intent = Intent(context, GongFengListActivity::class.java)
        intent.putExtra("data", data)
        intent.putExtra("TYPE", 1)
        context?.startActivity(intent)
    }

    override fun queryOrder(context: Context?, s: String?) {
        ServiceLocator.getInstance().getMainService().openPage(context)
    }

    override fun refreshPayState(context: Context?) {
        UserManager.getInstance().getHandler().handle(context)
    }

    override fun showOrderDialog(context: Context?, s: String?) {
        WebHelper.open(s)
    }
}
