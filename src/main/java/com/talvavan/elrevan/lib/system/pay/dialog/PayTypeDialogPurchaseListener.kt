/*
 * Bridges the billing library's purchase-update callback to a static dialog handler, so the
 * dialog, its callbacks and its price holders travel with the listener object.
 */
package com.talvavan.elrevan.lib.system.pay.dialog

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlin.jvm.internal.Ref

/**
 * Adapter that turns the billing purchase-update callback into a call on
 * BellaLioTypeDialog.handleBillingResponse. The Ref.FloatRef holders are shared, so price changes
 * made there are seen by whoever created them.
 */
class PayTypeDialogPurchaseListener(val onFirstCallback: Function1<*, *>,
                                    val dialog: BellaLioTypeDialog,
                                    val priceA: Ref.FloatRef,
                                    val priceB: Ref.FloatRef,
                                    val secondCallback: Function1<*, *>,
                                    val priceC: Ref.FloatRef,
                                    val priceD: Ref.FloatRef,
                                    val thirdCallback: Function1<*, *>,
                                    val priceE: Ref.FloatRef,
                                    val fourthCallback: Function1<*, *>,
                                    val fifthCallback: Function1<*, *>,
                                    val sixthCallback: Function1<*, *>,
                                    val seventhCallback: Function1<*, *>,
                                    val eighthCallback: Function1<*, *>) : PurchasesUpdatedListener {
    /**
     * Passes the stored values in constructor order, then the billing result and the purchase
     * list, which may be null. The handler's parameter order must match this sequence exactly, so
     * reordering the constructor means changing this call too. The listener keeps no state of its
     * own between updates.
     */
    override fun onPurchasesUpdated(responseCode: BillingResult, purchases: MutableList<Purchase>?) {
        BellaLioTypeDialog.handleBillingResponse(onFirstCallback, dialog, priceA, priceB, secondCallback, priceC, priceD, thirdCallback, priceE, fourthCallback, fifthCallback, sixthCallback, seventhCallback, eighthCallback, responseCode, purchases)
    }

}
