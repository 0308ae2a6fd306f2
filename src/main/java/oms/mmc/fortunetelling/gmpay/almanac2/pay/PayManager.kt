/*
 * Singleton that starts in-app payments and keeps local purchase state in step with the server
 * order list. startPay stores the params, sets the user id and hands them to GmPayManager. On
 * success it applies the vip or tools side effects and calls syncOrders after a delay. On cancel
 * or failure it posts a failed PaySuccessEvent. syncOrders fetches the user's orders, and
 * onSyncResult pushes them into VipManager, PayStore, a broadcast, two LiveData keys and the
 * notification.
 */
package oms.mmc.fortunetelling.gmpay.almanac2.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import analytics.Analytics
import app.banner.NoOpBannerListener
import seltetor.config.SelteTorConfig
import billing.GmPayManager
import billing.PayCallback

import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.event.PaySuccessEvent
import com.velviria.almanac.base.pay.PayStore
import com.velviria.almanac.ext.sendLocalBroadcast
import com.velviria.almanac.util.res.ModeUtil

import event.EventCenter

import livedata.LiveDataStore

import user.UserManager

import notification.NotifyCenter

import module.router.ModuleRouter

import app.vip.VipManager

import oms.mmc.bcdialog.manager.BCDialogManager
import oms.mmc.fastdialog.check.BaseMultiDialogManager
import oms.mmc.repository.dto.model.BCData
import channel.ChannelUtils

object PayManager {
    private lateinit var mPayParams: PayParams

    @JvmStatic
    fun syncOrders(context: Context) {
        // 同步订单
        val finalUserId = UserManager.getInstance().userInfo?.userId ?: ""
        val appId = ChannelUtils.getChannel(context)
        val api = ApiClient.getBaseUrl()
        PayHeaderBuilder.requestOrderList(context, "shunli", appId, finalUserId, "", "user", 1, 500) { model: ResultModel<RecordModel>? ->
            onSyncResult(appId, finalUserId, context, model)
        }
    }

    private fun onSyncResult(appId: String, finalUserId: String, context: Context, model: ResultModel<RecordModel>?) {
        // A null result leaves all unlock state untouched and only restores the previously saved
        // records from local storage.
        if (model != null) {
            VipManager.saveRecords(appId, finalUserId, model)
            val productItemList = model.list
            // 处理订阅商品
            PayStore.getInstance().updateOrders(context, productItemList)

            val broadcastIntent = Intent()
            broadcastIntent.action = "com.velviria.almanac.base.order_update"
            context.sendBroadcast(broadcastIntent)

            PayStore.getInstance().isAdvertUnlocked(context).also {
                LiveDataStore.getInstance().getLiveData<Boolean>("advert_unlock").value = it
            }

            // Both checks always run because Kotlin's or on Boolean does not short-circuit, and
            // the luopan flag is true if either one is unlocked.
            PayStore.getInstance().isUnlocked(context, "0")
                .or(PayStore.getInstance().isLuopanUnlocked(context)).let { luopanUnlocked ->
                    LiveDataStore.getInstance().getLiveData<Boolean>("luopan_unlock").value = luopanUnlocked
                }

            // 如果顺利有订阅，发送localbrocast
            if (VipManager.hasShunliSubscription()) {
                AlmanacApplication.instance.sendLocalBroadcast("com.velviria.almanac.fate.success")
            }

            //通知栏的更新
            NotifyCenter.getInstance(context).update(VipManager.isVip)
        } else {
            VipManager.loadRecords(appId, finalUserId) // 从本地加载
        }
    }

    /**
     * 需要设置[PayParams]的属性
     */
    @JvmStatic
    fun startDefaultPay(activity: Activity) {
        // Throws UninitializedPropertyAccessException if neither startPay nor setPayParams has run
        // yet, since mPayParams is lateinit.
        startPay(activity, getPayParams())
    }

    /**
     * 需要设置[PayParams]的属性
     */
    @JvmStatic
    fun startPay(activity: Activity, payParams: PayParams?) {
        // A null argument throws IllegalArgumentException before any state changes.
        requireNotNull(payParams) { "payParams 不能为null" }
        UserManager.getInstance().userInfo?.run { payParams.setUserId(userId) }

        // The params are stored before paying, so getPayParams and startDefaultPay reuse them. A
        // later call replaces them.
        setPayParams(payParams)
        GmPayManager.getInstance().pay(
            activity, payParams,
            object : PayCallback {
                override fun onSuccess(sku: String?, purchase: Purchase?, details: GmProductDetails?) {

                    // 更新
                    if (payParams.module.equals("vip")) {
                        ModeUtil.setLong(activity, "key_vip_time", System.currentTimeMillis())
                    } else if (payParams.module == "tools") {
                        EventCenter.getDefault().post(PaySuccessEvent("tools", true))
                    }
                    // Handler() binds to the looper of the thread running onSuccess, and the order
                    // sync runs 3000 ms later.
                    Handler().postDelayed({ syncOrders(activity) }, 3000)
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
                }

                override fun onCancel() {
                    (activity as? FragmentActivity)?.let { showDialog(it) }
                    Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show()
                    EventCenter.getDefault().post(PaySuccessEvent(payParams.module, false))
                }

                override fun onFail(s: String?) {
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
                    EventCenter.getDefault().post(PaySuccessEvent(payParams.module, false))
                }
            }
        )
    }

    /**
     * 显示押单弹窗
     */
    private fun showDialog(activity: FragmentActivity) {
        val config = SelteTorConfig().apply {
            title = "huangli_gm_vip_back"
            dialogListener = HomeDialogListener(activity)
        }
        BCDialogManager.show(activity, config, {
            val builder = BaseMultiDialogManager.Builder()
            // Every dialog returned by BCDialogManager is added to one builder, which startAdvert
            // receives through the lambda.
            it.getDialogList().forEach { dialog ->
                builder.addDialog(dialog)
            }
            BaseMultiDialogManager.startAdvert(activity, "home") { builder }
        })
    }

    private class HomeDialogListener(val activity: FragmentActivity) : NoOpBannerListener() {
        override fun onClick(data: BCData) {
            // A click routes by the banner's content type and content, then logs the click with
            // the banner's track point.
            ModuleRouter.routeModule(activity, data.contentType, data.content, false) {}
            Analytics.track(activity, "V213_home_dialog_click", data.trackPoint)
        }

        override fun onShow(data: BCData) {
            Analytics.track(activity, "V213_home_dialog_show", data.trackPoint)
        }
    }

    fun getPayParams(): PayParams {
        return mPayParams
    }

    fun setPayParams(payParams: PayParams) {
        mPayParams = payParams
    }
}
