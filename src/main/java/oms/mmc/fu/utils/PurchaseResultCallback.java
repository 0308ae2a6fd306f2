/*
 * Implements the BillingHelper.PayCallback interface, giving handlers for a purchase that
 * succeeds, one the user cancels, and one that fails with a message.
 */
package oms.mmc.fu.utils;

import com.android.billingclient.api.Purchase;
import com.talvavan.pay.bean.GmProductDetails;

public class PurchaseResultCallback implements BillingHelper.PayCallback {

    @Override
    public void onSuccess(String s, Purchase purchase, GmProductDetails gmProductDetails) {
        throw null;
    }

    @Override
    public void onCancel() {
        throw null;
    }

    @Override
    public void onFail(String s) {
        throw null;
    }
}
