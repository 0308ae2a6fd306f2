package pricing

import com.talvavan.pay.bean.GmProductDetails

/**
 * The currency code and the amount of a product's price; ("", 0.0) when there is no product.
 */
fun GmProductDetails?.priceOf(): Pair<String, Double> =
    if (this == null) Pair("", 0.0)
    else Pair(priceCurrencyCode ?: "", priceAmountMicros / 1_000_000.0)
