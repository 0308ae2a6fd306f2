package com.velviria.almanac.base.pay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Google Play pay screen: Google Play billing cannot be reached, so it closes at
 * once and reports the payment as not made (RESULT_CANCELED).
 */
public class GmPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
