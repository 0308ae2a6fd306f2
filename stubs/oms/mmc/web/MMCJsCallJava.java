/*
 * Stand-in for the maker's web SDK (oms.mmc.web, not served): the script object a page reaches as
 * lingjiWebApp; each call goes to the screen's bridge.
 */
package oms.mmc.web;

import android.webkit.JavascriptInterface;

public class MMCJsCallJava {

    protected final JsCallJavaBase jsCallJava;

    public MMCJsCallJava(JsCallJavaBase jsCallJava) {
        this.jsCallJava = jsCallJava;
    }

    @JavascriptInterface
    public void MMCPay(String intent, String source) {
        jsCallJava.MMCPay(intent, source);
    }
}
