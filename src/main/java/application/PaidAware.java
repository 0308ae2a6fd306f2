package application;

/** An Application that knows whether the user has paid (e.g. for the ad-free or VIP state). */
public interface PaidAware {
    boolean isPaid();
}
