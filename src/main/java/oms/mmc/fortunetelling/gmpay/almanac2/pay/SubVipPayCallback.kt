/*
 * Payment callback for the sub_vip product that maps order outcomes onto the base class handlers.
 * A successful order marks VIP unlocked in PayStore before handleSuccess runs. A cancelled order
 * goes through onPayCancel to handleCancel. A failed order reaches onPayFailture, which does
 * nothing here.
 */
package oms.mmc.fortunetelling.gmpay.almanac2.pay

import com.velviria.almanac.base.pay.BasePayCallback
import com.velviria.almanac.base.pay.PayStore

import oms.mmc.pay.MMCPayController

/**
 * 支付回调
 */
class SubVipPayCallback : BasePayCallback() {
    private val productId: String = "10231"
    private val productType = "sub_vip"
    private val price = 8f

    override fun onSuccessOrder(
            appId: String?,
            userId: String?,
            orderId: String?,
            content: MMCPayController.ServiceContent?
    ) {
        PayStore.setVipUnlocked(getContext(), true)
        handleSuccess(orderId)
    }

    override fun onFailOrder(
            appId: String?,
            userId: String?,
            orderId: String?,
            content: MMCPayController.ServiceContent?
    ) {
        // Passes this class's fixed productId, not a value received with the order.
        onPayFailture(productId, orderId, content)
    }

    override fun onCancelOrder(
            appId: String?,
            userId: String?,
            orderId: String?,
            content: MMCPayController.ServiceContent?
    ) {
        onPayCancel(productId, orderId, content)
    }

    override fun onPayCancel(
            productId: String?,
            orderId: String?,
            content: MMCPayController.ServiceContent?
    ) {
        handleCancel()
    }


    /**
     * This method is empty; the unlock and handleSuccess happen in onSuccessOrder instead.
     */
    override fun onPaySuccessed(
            productId: String?,
            orderId: String?,
            content: MMCPayController.ServiceContent?
    ) {
    }

    override fun onPayFailture(
            productId: String?,
            orderId: String?,
            content: MMCPayController.ServiceContent?
    ) {
    }
}
