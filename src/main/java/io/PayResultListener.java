package io;

/** Told how a payment begun from a page ended: paid (with its product or order id), failed or cancelled. */
public interface PayResultListener {
    void onPaySuccess(String id);

    void onPayFailture();

    void onPayCancel();
}
