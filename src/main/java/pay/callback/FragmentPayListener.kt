/*
 * Adapts PayListener for a FragmentActivity: startPayment passes order id and pay type to
 * PayLauncher, while failure and cancellation do nothing.
 */
package pay.callback

import androidx.fragment.app.FragmentActivity
import com.talvavan.pay.PayLauncher

/**
 * 支付回调
 */
class FragmentPayListener(private val mActivity: FragmentActivity) : PayListener {
    override fun startPayment(payType: String, orderId: String) {
        // PayLauncher takes orderId before payType, the reverse of this method's parameter order.
        PayLauncher.startPay(mActivity, orderId, payType)
    }

    override fun onFail() {}

    override fun onCancel() {
    }

}
