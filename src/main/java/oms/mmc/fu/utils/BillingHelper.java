package oms.mmc.fu.utils;

/**
 * The talisman module's view of the app's Google Play billing.
 */
public class BillingHelper {
    /** The billing result callback: the app's own {@link billing.PayCallback}. */
    public interface PayCallback extends billing.PayCallback {
    }
}
