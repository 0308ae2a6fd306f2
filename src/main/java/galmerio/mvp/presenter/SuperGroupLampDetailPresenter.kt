/*
 * Presenter for a group lamp detail screen: it loads the lamp detail, builds one payment covering
 * every selected lamp, and submits the lamp orders once payment returns. The payLamp method fills
 * lampOrders and hands the payment parameters to the GalmerioManager callback, and
 * onActivityResult later reads that same list, so payLamp must run first. After a successful
 * submission it broadcasts an update, opens the lamp tab and closes the activity. The presenter
 * also drives looping view animations and two minute-based countdown loops, each started at most
 * once per presenter.
 */
package galmerio.mvp.presenter

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import app.vip.VipManager
import order.LampOrder
import contract.GroupLampDetailView
import com.google.gson.JsonObject
import com.talvavan.pay.PayLauncher
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.ext.BaseCoroutineScopeExt
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.base.ext.doUILaunch
import com.velviria.almanac.qifu.R
import callback.ResponseCallback
import callback.StringResponseCallback
import kotlinx.coroutines.delay
import http.HttpResponse
import http.ErrorParser
import galmerio.GalmerioManager
import galmerio.model.GroupDetailPayBean
import galmerio.model.GroupLampDetailBean
import galmerio.model.GroupLampDetailData
import galmerio.view.CouponDialogUtil
import galmerio.view.LampEffectDialog
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import pay.LampDetailApi
import pay.ProductPriceUtils
import pay.StatUtils
import user.UserManager

class SuperGroupLampDetailPresenter : BaseSuperPresenter<GroupLampDetailView>() {

    /**
     * Set by payLamp to the data behind the latest payment started.
     */
    private var mCurrentDetailPayLampData: GroupDetailPayBean? = null

    /**
     * Once set, these flags stay true for the presenter's lifetime, so a second start call does
     * nothing.
     */
    private var mIsStartDownCount = false
    private var mIsStartGodCount = false

    /**
     * Holds one LampOrder per lamp from the latest payLamp call and is submitted after the payment
     * succeeds.
     */
    val lampOrders = ArrayList<LampOrder>()

    /**
     * Passes the result to ProductPriceUtils; on success with a non-empty lampOrders it submits
     * the orders against the returned orderId, and an empty list or a failed payment leaves the
     * screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        doUILaunch {
            mActivity?.let { activity ->
                ProductPriceUtils.handlePayResult(requestCode, resultCode, data, object : ProductPriceUtils.PayCallback {
                    override fun onSuccess(orderId: String) {
                        // 支付成功后提交本次购买的灯单
                        if (lampOrders.isNotEmpty()) {
                            CouponDialogUtil.showCouponDialog(activity) { }
                            // The orders go to the server as a single JSON array string.
                            val ordersJson = GsonUtils.toJson(lampOrders)
                            mView?.showLoading()
                            LampDetailApi.submitOrder(orderId, ordersJson, object : StringResponseCallback() {
                                override fun onSuccess(response: HttpResponse<String>) {
                                    CalendarExt.showToast(R.string.md_buy_success)
                                    GalmerioManager.getInstance().callback?.onRefresh(activity)
                                }

                                // Hides the loading view, notifies listeners with the update
                                // broadcast, opens the lamp page at tab 1 and finishes this
                                // activity.
                                override fun onFinish() {
                                    super.onFinish()
                                    mView?.hideLoading()

                                    activity.sendBroadcast(Intent("qifumingdeng_update"))
                                    GalmerioManager.getInstance().openLampAtTab(activity, "", 1)
                                    activity.finish()

                                }
                            })
                        }
                    }

                    override fun onFail() {

                    }
                })
            }
        }
    }

    /**
     * Spins the view one full turn every 3.5 s at constant speed, forever; the animator is not
     * kept, so this presenter cannot cancel it.
     */
    fun doLightAnim(animView: View) {
        val objectAnimator = ObjectAnimator.ofFloat(animView, View.ROTATION, 0f, 360f)
        objectAnimator.duration = 3500L
        objectAnimator.interpolator = LinearInterpolator()
        objectAnimator.repeatMode = ObjectAnimator.RESTART
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        objectAnimator.start()
    }

    /**
     * Bobs the view 25 px up, back, 25 px down and back over 5 s. The random start delay of 0–3000
     * ms keeps several views from moving in step.
     */
    fun doResAnim(animView: View) {
        val objectAnimator = ObjectAnimator.ofFloat(animView, View.TRANSLATION_Y, 0f, -25f, 0f, 25f, 0f)
        objectAnimator.duration = 5000L
        objectAnimator.repeatMode = ObjectAnimator.RESTART
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        objectAnimator.startDelay = (Math.random() * 3000L).toLong()
        objectAnimator.start()
    }


    /**
     * Builds one pay product and one LampOrder per lamp id, picks the VIP or regular subject and
     * price, then starts the payment, whose result returns through onActivityResult.
     */
    fun payLamp(detailPayLampData: GroupDetailPayBean) {
        doUILaunch {
            mActivity?.let { activity ->
                val productsList = ArrayList<PayParams.Products>()

                // Clears orders left from an earlier attempt so only this payment's lamps are
                // submitted.
                lampOrders.clear()
                var order = ""
                // 每盏灯生成一个订单号和一个支付商品
                for (lampId in detailPayLampData.lampId) {
                    // The seed adds 10000 to just under 100000 ms to the current time, for example
                    // random 0.5 gives (0.5*9+1)*10000 = 55000.
                    order = "MD" + PayLauncher.generateOrderNo((System.currentTimeMillis() + (Math.random() * 9 + 1) * 10000L).toLong())

                    val product = PayParams.Products()
                    product.setId(detailPayLampData.groupLampDetailPay.pay_point_id)
                    val jsonObject = JsonObject()

                    val lampOrder = LampOrder()
                    // A non-numeric id leaves lampId at its default in the LampOrder, while the
                    // pay product still carries the raw string.
                    lampId.toIntOrNull()?.let { lampOrder.lampId = it }
                    lampOrder.listId = order
                    lampOrder.duration = detailPayLampData.groupLampDetailPay.validity
                    lampOrder.type = "create"
                    lampOrders.add(lampOrder)

                    jsonObject.addProperty("_duration", detailPayLampData.groupLampDetailPay.validity)
                    jsonObject.addProperty("list_id", order)
                    jsonObject.addProperty("lamp_id", lampId)
                    jsonObject.addProperty("type", "create")
                    product.setParameters(jsonObject)
                    productsList.add(product)
                }


                val model = RecordModel()
                // The record uses the last lamp's order number, or an empty string when there are
                // no lamp ids.
                model.setId(order)
                val params = PayParams.genPayParams(activity, GalmerioManager.getInstance().userId, "galmerio", "unique", model, productsList)
                val usableCouponId = detailPayLampData.groupLampDetailPay.usable_coupon_id
                // The coupon rule is set only when a coupon id is present.
                if (usableCouponId.isNullOrEmpty().not()) {
                    params.setCouponRule(usableCouponId)
                }
                params.setCouponAppId("4")
                params.setUseCoupon(true)

                // VIP text and price apply only to a logged-in VIP. A missing or non-numeric price
                // leaves the custom amount unset.
                if (UserManager.instance.isLogin && VipManager.isVip) {
                    params.setSubject(detailPayLampData.groupLampDetailPay.vip_buy_desc)
                    detailPayLampData.groupLampDetailPay.vip_price?.toFloatOrNull()?.let { params.setCustomAmount(it) }
                } else {
                    params.setSubject(detailPayLampData.groupLampDetailPay.buy_desc)
                    detailPayLampData.groupLampDetailPay.price?.toFloatOrNull()?.let { params.setCustomAmount(it) }
                }
                mCurrentDetailPayLampData = detailPayLampData
                GalmerioManager.getInstance().callback?.startPay(activity, params, null)

            }
        }
    }

    /**
     * 请求明灯详情
     */
    fun requestGroupLampDetail(packId: String) {

        // On success the view receives the data and the method returns early. Without data, the
        // view gets null plus the server message, or a fallback string when there is no message.
        LampDetailApi.getLampDetail(packId, object : ResponseCallback<GroupLampDetailBean>() {
            override fun onSuccess(response: HttpResponse<GroupLampDetailBean>?) {
                // 设置明灯数据
                response?.body?.data?.let {
                    mView?.requestLampDetailFinish(it)
                    return
                }

                mView?.requestLampDetailFinish(null, response?.body?.msg
                        ?: CalendarExt.getString(R.string.lingji_data_error))
            }

            override fun onError(response: HttpResponse<GroupLampDetailBean>?) {
                super.onError(response)

                // On error the view gets null data and the parsed error message, which may be
                // null.
                mView?.requestLampDetailFinish(null, ErrorParser.parse(response)?.msg)
            }

            // Only hides the loading view, which this method never shows itself.
            override fun onFinish() {
                super.onFinish()
                // 请求结束
                mView?.hideLoading()
            }
        })
    }

    /**
     * 显示功效弹窗
     */
    fun showEffectDialog(data: GroupLampDetailData?) {

        mActivity?.let {
            // With null data neither the dialog nor the stat event happens.
            if (data == null) {
                return@let
            }
            LampEffectDialog(it).apply {
                setData(data.profile, data.desc, data.effect, data.target)
                show()
            }

            StatUtils.reportEvent("明灯_灯_功效：qfmd_lamp_detail_gongxiao", "功效弹窗")
        }
    }

    /**
     * 倒计时，每分钟刷新一次
     */
    fun startDownCountTime(endTime: Long) {
        if (mIsStartDownCount) {
            return
        }
        mIsStartDownCount = true
        doUILaunch {
            // Refreshes 60 times a minute apart, passing the tick index and endTime. After about
            // an hour the loop ends, and the flag blocks any restart.
            for (i in 0..59) {
                mView?.refreshDownCountTime(i, endTime)

                delay(1000L * 60)
            }
        }

    }

    /**
     * 神灵倒计时，每分钟刷新一次
     */
    fun startGodCountTime(endTime: Long) {
        if (mIsStartGodCount) {
            return
        }
        mIsStartGodCount = true
        // Follows the same 60-tick, one-minute schedule for the god countdown view.
        doUILaunch {
            for (i in 0..59) {
                mView?.refreshGodCountTime(i, endTime)
                delay(1000L * 60)
            }
        }
    }

}
