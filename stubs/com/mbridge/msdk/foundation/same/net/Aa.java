// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): the internal class the app configures by reflection (b(String)).
package com.mbridge.msdk.foundation.same.net;

public class Aa {
    private String value;

    private void b(String value) {
        this.value = value;
    }
}
