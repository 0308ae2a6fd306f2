package oms.mmc.pay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the pay SDK's pay screen: no pay channel is reachable, so it closes at once,
 * cancelled; nothing is ever paid.
 */
public class MMCPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
