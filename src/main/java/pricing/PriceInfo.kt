package pricing

import com.android.billingclient.api.ProductDetails

/**
 * The shown price and its amount in micros of a store product: a subscription's last pricing
 * phase (the regular price after any offer), else the one-time offer; "" and 0 when it has none.
 */
fun getPriceAndAmount(details: ProductDetails): Pair<String, Long> {
    val phase = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
    if (phase != null) return Pair(phase.formattedPrice, phase.priceAmountMicros)
    val oneTime = details.oneTimePurchaseOfferDetails ?: return Pair("", 0L)
    return Pair(oneTime.formattedPrice, oneTime.priceAmountMicros)
}
