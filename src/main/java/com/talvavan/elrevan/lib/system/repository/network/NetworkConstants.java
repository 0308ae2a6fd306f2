package com.talvavan.elrevan.lib.system.repository.network;

/** Settings of the ziwei module's server side. */
public class NetworkConstants {
    /**
     * The user's price region (0 TWD, 1 HKD, 2 MYR, 3 SGD, 4 USD, 5 CAD, 6 AUD ...); -1 until it
     * is known, which keeps the prices the layouts show.
     */
    public static int initialValue = -1;
}
