package com.talvavan.pay.paypal

/**
 * Holds the callback that H5 pages' pay requests go to.
 */
class PayManager private constructor() {

    private var payCallback: PayCallback? = null

    fun setPayCallback(callback: PayCallback) {
        payCallback = callback
    }

    companion object {
        private val instance = PayManager()

        @JvmStatic
        fun getInstance(): PayManager = instance
    }
}
