package payment;

/** A screen that takes part in a payment's life cycle (the web page that starts one). */
public interface PayStateListener {
}
