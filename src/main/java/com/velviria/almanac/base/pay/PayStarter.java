package com.velviria.almanac.base.pay;

import android.app.Activity;

import com.talvavan.pay.model.PayParams;

import oms.mmc.fortunetelling.gmpay.almanac2.pay.PayManager;

/**
 * Starts a payment from a module screen through the app's pay manager.
 */
public class PayStarter {
    public static void start(Activity activity, PayParams payParams) {
        PayManager.startPay(activity, payParams);
    }
}
