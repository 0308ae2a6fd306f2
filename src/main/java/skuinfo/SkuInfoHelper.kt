package skuinfo

import android.util.Pair
import com.android.billingclient.api.SkuDetails

/** The currency code and the price in micros of a store product, as BillingManager.getPriceInfo gives them. */
object SkuInfoHelper {
    @JvmStatic
    fun getPriceInfo(sku: SkuDetails): Pair<String, Long> = Pair(sku.priceCurrencyCode, sku.priceAmountMicros)
}
