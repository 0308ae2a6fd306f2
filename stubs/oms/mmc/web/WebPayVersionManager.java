/*
 * Stand-in for the maker's web SDK (oms.mmc.web, not served): keeps the listener told of a page's
 * payment result. No pay channel is reachable here, so no result ever comes.
 */
package oms.mmc.web;

import android.content.Intent;
import android.os.Bundle;

import io.PayResultListener;

public class WebPayVersionManager {

    private PayResultListener payResultListener;

    public void onCreate(Bundle savedInstanceState) {
    }

    public void setPayResultListener(PayResultListener listener) {
        this.payResultListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
