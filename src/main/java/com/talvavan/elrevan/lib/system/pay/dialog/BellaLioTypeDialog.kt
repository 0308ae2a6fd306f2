package com.talvavan.elrevan.lib.system.pay.dialog

import android.app.Dialog
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlin.jvm.internal.Ref

/**
 * The ziwei pay-type dialog. Google Play's answer to a purchase started from it comes back through
 * [PayTypeDialogPurchaseListener] to [handleBillingResponse].
 */
class BellaLioTypeDialog(context: Context) : Dialog(context) {

    companion object {
        /**
         * A purchase that Play reports bought closes the dialog and goes to [onFirstCallback]; a
         * cancel goes to [secondCallback]; any other answer (billing unavailable, an error) goes to
         * [thirdCallback] with Play's message, and the dialog stays open. The price holders stay as
         * the dialog set them. Billing answers unpaid in this build, so nothing reaches the first.
         */
        @JvmStatic
        fun handleBillingResponse(onFirstCallback: Function1<*, *>, dialog: BellaLioTypeDialog,
                                  priceA: Ref.FloatRef, priceB: Ref.FloatRef, secondCallback: Function1<*, *>,
                                  priceC: Ref.FloatRef, priceD: Ref.FloatRef, thirdCallback: Function1<*, *>,
                                  priceE: Ref.FloatRef, fourthCallback: Function1<*, *>, fifthCallback: Function1<*, *>,
                                  sixthCallback: Function1<*, *>, seventhCallback: Function1<*, *>,
                                  eighthCallback: Function1<*, *>, responseCode: BillingResult, purchases: List<*>?) {
            val bought = purchases.orEmpty().filterIsInstance<Purchase>()
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            when {
                responseCode.responseCode == BillingClient.BillingResponseCode.OK && bought.isNotEmpty() -> {
                    dialog.dismiss()
                    call(onFirstCallback, bought)
                }
                responseCode.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> call(secondCallback, responseCode)
                else -> call(thirdCallback, responseCode.debugMessage)
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun call(callback: Function1<*, *>, value: Any?) {
            (callback as Function1<Any?, Any?>).invoke(value)
        }
    }
}
