package pay.callback

/** What a pay-type choice reports: the chosen pay type for an order, a failure or a cancel. */
interface PayListener {
    fun startPayment(payType: String, orderId: String)

    fun onFail()

    fun onCancel()
}
