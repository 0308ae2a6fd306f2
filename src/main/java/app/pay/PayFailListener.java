/*
 * Single-method callback reporting that a payment failed.
 */
package app.pay;

public interface PayFailListener {
    public void onFail();
}
