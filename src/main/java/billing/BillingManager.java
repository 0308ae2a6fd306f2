/*
 * Answers the billing calls at once, on the caller's thread, with nothing. Product and SKU queries
 * invoke their callback with a BILLING_UNAVAILABLE result and an empty list, queryPurchases
 * reports an empty purchase list, and both launch methods call onFail with that result's debug
 * message. Callers share the one instance from getInstance, and no method reads the activity, ids
 * or order data it is given.
 */
package billing;

import android.app.Activity;
import android.util.Pair;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.talvavan.pay.bean.GmProductDetails;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the app's Google Play billing client: Google Play cannot be reached here, so every
 * query answers BILLING_UNAVAILABLE with nothing for sale and no purchase made.
 */
public class BillingManager {
    private static final BillingManager INSTANCE = new BillingManager();

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new result is built on each call; its debug message is the text the launch methods pass to
     * onFail.
     */
    private static BillingResult unavailable() {
        return BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                .setDebugMessage("Google Play billing is not available")
                .build();
    }

    /**
     * The listener gets an empty list and no BillingResult, so a caller sees no owned purchase
     * rather than an error.
     */
    public void queryPurchases(Activity activity, PurchasesUpdateListener listener) {
        listener.onPurchasesUpdated(Collections.<Purchase>emptyList());
    }

    public void queryProductDetails(Activity activity, List<String> productIds, String productType,
                                    Function2<BillingResult, List<ProductDetails>, Unit> callback) {
        callback.invoke(unavailable(), Collections.<ProductDetails>emptyList());
    }

    /**
     * Forwards as an in-app query, so the callback gets the same unavailable result and empty
     * list; querySkuDetailsAsync does likewise.
     */
    public void queryProducts(Activity activity, List<String> productIds,
                              Function2<BillingResult, List<ProductDetails>, Unit> callback) {
        queryProductDetails(activity, productIds, BillingClient.ProductType.INAPP, callback);
    }

    public void querySkuDetails(Activity activity, List<String> skus,
                                Function2<BillingResult, List<SkuDetails>, Unit> callback) {
        callback.invoke(unavailable(), Collections.<SkuDetails>emptyList());
    }

    public void querySkuDetailsAsync(Activity activity, List<String> skus,
                                     Function2<BillingResult, List<ProductDetails>, Unit> callback) {
        queryProductDetails(activity, skus, BillingClient.ProductType.INAPP, callback);
    }

    /** The currency code and the price in micros of a product. */
    public static Pair<String, Long> getPriceInfo(GmProductDetails details) {
        // Puts the currency code first and the micros amount second, read straight from the
        // details with no conversion.
        return new Pair<>(details.getPriceCurrencyCode(), details.getPriceAmountMicros());
    }

    /** Google Play cannot be reached: the subscription is not bought. */
    public void launchSubscription(Activity activity, String orderId, String sku, String oldSku, String oldToken,
                                   String channelId, String paymentId, boolean skipVerify, PayCallback callback) {
        // No purchase flow starts; the callback hears of the failure before this method returns.
        callback.onFail(unavailable().getDebugMessage());
    }

    /** Google Play cannot be reached: the product is not bought. */
    public void launchPurchase(Activity activity, String orderId, String sku, String channelId, String paymentId,
                               boolean skipVerify, PayCallback callback) {
        callback.onFail(unavailable().getDebugMessage());
    }
}
