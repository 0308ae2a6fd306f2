package com.talvavan.pay.callback;

/**
 * Listener for the order information of a payment, carried with its pay parameters.
 */
public interface PayInfoCallback {
}
