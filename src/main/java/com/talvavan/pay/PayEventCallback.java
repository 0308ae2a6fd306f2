package com.talvavan.pay;

import android.content.Context;

/**
 * What the pay screens ask of the app: refresh its pages after an order, open the consultation
 * service.
 */
public interface PayEventCallback {
    void onRefresh(Context context);

    void onConsult(Context context);
}
