package com.talvavan.pay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the pay SDK's pay screen: no pay service can be reached, so it closes at once and
 * reports the payment as not made (RESULT_CANCELED).
 */
public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
