package com.talvavan.pay.singlepay;

/**
 * Stand-in for the single-purchase pay client: there is no pay service here, so returning to a
 * pay page finds no purchase to confirm (the user stays unpaid).
 */
public class MMCV3Pay {
    private static final MMCV3Pay INSTANCE = new MMCV3Pay();

    public static MMCV3Pay getInstance() {
        return INSTANCE;
    }

    /** Would check for a purchase finished while the page was away; none can be. */
    public void onResume() {
    }
}
