package com.talvavan.pay;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages of the pay and account screens.
 */
public class PayToaster {
    public static void show(Context context, CharSequence message) {
        if (context == null || message == null) return;
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
