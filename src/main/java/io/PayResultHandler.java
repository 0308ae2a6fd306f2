package io;

import android.app.Activity;
import android.content.Intent;

import oms.mmc.pay.MMCPayController;

/**
 * Reads a pay screen's result for an {@link MMCPayController.PayCallback}: RESULT_OK with
 * "pay_status" 2 is a payment (its order in "pay_order_data"), RESULT_CANCELED a cancel, anything
 * else a failure.
 */
public class PayResultHandler {
    public static void handleResult(int resultCode, Intent data, MMCPayController.PayCallback callback) {
        if (callback == null) return;
        String orderId = data != null ? data.getStringExtra("pay_order_data") : null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("pay_status", 0) == 2) {
            callback.onPaySuccessed(orderId, null, null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onPayCancel(orderId, null, null);
        } else {
            callback.onPayFailture(orderId, null, null);
        }
    }
}
